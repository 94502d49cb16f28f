/*
 * Takes the splash that arrives through SplashAdWrapper's load callback and shows it in a fresh
 * full-size FrameLayout added to the container. The splash can then be removed again without
 * touching the container's other children. The per-show SplashADListener installed on the wrapper
 * reports exposure as 1, click as 4 and failure as 3 through AdManager.reportEvent and
 * notifyCallback. Dismissal is reported as 2 through notifyCallback only.
 */
package com.wc.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Shows the splash that AdCacheManager hands over in a layer on the given container, and reports its codes.
 */
public class SplashAdLoader implements SplashAdWrapper.SplashLoadCallback {
    public final AdManager owner;
    public final Activity activity;
    public final String adId;
    public final AdCallback callback;
    public final ViewGroup container;

    public SplashAdLoader(AdManager owner, Activity activity, String adId, AdCallback callback, int timeout,
                          ViewGroup container) {
        this.owner = owner;
        this.activity = activity;
        this.adId = adId;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public void onAdReady(final String placementId, SplashAdWrapper ad) {
        final FrameLayout layer = new FrameLayout(activity);
        container.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Installed before showAd, so the wrapper, which forwards every SDK event to adListener,
        // already has somewhere to send this show's exposure, click and dismiss events.
        ad.adListener = new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
            }

            @Override
            public void onNoAD(AdError error) {
                // A failure or dismissal removes the layer added above, which leaves the container
                // as it was before this splash.
                container.removeView(layer);
                owner.reportEvent(activity, placementId, "", "splash", 3, error.getErrorCode() + " " + error.getErrorMsg());
                AdManager.notifyCallback(owner, callback, 3);
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADExposure() {
                owner.reportEvent(activity, placementId, "", "splash", 1, "");
                AdManager.notifyCallback(owner, callback, 1);
            }

            @Override
            public void onADClicked() {
                owner.reportEvent(activity, placementId, "", "splash", 4, "");
                AdManager.notifyCallback(owner, callback, 4);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADDismissed() {
                container.removeView(layer);
                AdManager.notifyCallback(owner, callback, 2);
            }
        };
        ad.splashAd.showAd(layer);
    }

    @Override
    public void onError(int code, String msg) {
        // A load failure happens before any layer exists, so only the report and the callback run.
        // They are keyed by the constructor's adId because no placement id arrived.
        owner.reportEvent(activity, adId, "", "splash", 3, code + " " + msg);
        AdManager.notifyCallback(owner, callback, 3);
    }
}
