/*
 * Acts as the splash SDK's listener and fans each event out to two optional receivers. adListener
 * gets every event unchanged, while loadCallback hears only the load outcome, either as ready with
 * this wrapper or as an error code and message. Either field may be null and is then skipped. On
 * load, adListener is called before loadCallback. SplashAdLoader sets adListener inside onAdReady,
 * so that show's listener receives only the events that come after it.
 */
package com.wc.ads;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashAdWrapper implements SplashADListener {

    public interface SplashLoadCallback {
        void onAdReady(String placementId, SplashAdWrapper ad);

        void onError(int code, String msg);
    }

    public SplashAD splashAd;
    public String placementId;
    public SplashADListener adListener;
    public SplashLoadCallback loadCallback;

    @Override
    public void onADLoaded(long expireTimestamp) {
        if (adListener != null) {
            adListener.onADLoaded(expireTimestamp);
        }
        if (loadCallback != null) {
            loadCallback.onAdReady(placementId, this);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (adListener != null) {
            adListener.onNoAD(adError);
        }
        if (loadCallback != null) {
            loadCallback.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADPresent() {
        if (adListener != null) {
            adListener.onADPresent();
        }
    }

    @Override
    public void onADExposure() {
        if (adListener != null) {
            adListener.onADExposure();
        }
    }

    @Override
    public void onADClicked() {
        if (adListener != null) {
            adListener.onADClicked();
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (adListener != null) {
            adListener.onADTick(millisUntilFinished);
        }
    }

    @Override
    public void onADDismissed() {
        if (adListener != null) {
            adListener.onADDismissed();
        }
    }
}
