/*
 * Relays each splash-ad interaction event to a delegate listener by posting a `Runnable` through
 * `AdController.SdkHolder.INSTANCE` instead of calling the delegate on the reporting thread. Each
 * `Runnable` reads `delegate` when it runs, not when it is posted. So replacing or nulling the
 * field after an event is posted changes who receives it, or drops it.
 */
package com.privonor.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import com.wc.ads.AdController;

public class SplashAdForwarder implements MMAdSplash.SplashAdInteractionListener {
    /**
     * Public and mutable; while null, every forwarded event is silently discarded.
     */
    public MMAdSplash.SplashAdInteractionListener delegate;

    public SplashAdForwarder(MMAdSplash.SplashAdInteractionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdShow() {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (null != delegate) {
                    delegate.onAdShow();
                }
            }
        });
    }

    @Override
    public void onError(final MMAdError error) {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (null != delegate) {
                    delegate.onError(error);
                }
            }
        });
    }

    @Override
    public void onAdDismissed() {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (null != delegate) {
                    delegate.onAdDismissed();
                }
            }
        });
    }

    @Override
    public void onAdClicked() {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (null != delegate) {
                    delegate.onAdClicked();
                }
            }
        });
    }

    @Override
    public void onAdSkip() {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (null != delegate) {
                    delegate.onAdSkip();
                }
            }
        });
    }
}
