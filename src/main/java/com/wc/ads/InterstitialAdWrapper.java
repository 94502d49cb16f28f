package com.wc.ads;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class InterstitialAdWrapper implements UnifiedInterstitialADListener {

    public interface InterstitialCallback {

        void onAdReady(String adPlaceId, InterstitialAdWrapper adWrapper);

        void onError(int errorCode, String errorMsg);
    }

    public UnifiedInterstitialAD adObject;
    public String placementId;
    public boolean adLoaded = false;

    public UnifiedInterstitialADListener adListener;
    public InterstitialCallback callback;


    @Override
    public void onADReceive() {
        if (null != adListener) {
            adListener.onADReceive();
        }
        if (null != callback) {
            callback.onAdReady(placementId, this);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (null != adListener) {
            adListener.onNoAD(adError);
        }
        if (null != callback) {
            callback.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADOpened() {
        if (null != adListener) {
            adListener.onADOpened();
        }
    }

    @Override
    public void onADExposure() {
        if (null != adListener) {
            adListener.onADExposure();
        }
    }

    @Override
    public void onADClicked() {
        if (null != adListener) {
            adListener.onADClicked();
        }
    }

    @Override
    public void onADLeftApplication() {
        if (null != adListener) {
            adListener.onADLeftApplication();
        }
    }

    @Override
    public void onADClosed() {
        if (null != adListener) {
            adListener.onADClosed();
        }
    }

    @Override
    public void onRenderSuccess() {
        if (null != adListener) {
            adListener.onRenderSuccess();
        }
    }

    @Override
    public void onRenderFail() {
        if (null != adListener) {
            adListener.onRenderFail();
        }

    }

    @Override
    public void onVideoCached() {
        if (null != adListener) {
            adListener.onVideoCached();
        }
    }
}
