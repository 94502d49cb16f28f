/*
 * Re-posts every feed ad interaction from the SDK onto the hub's main-thread handler, where the
 * delegate gets it later in arrival order. The ad and error are captured as finals so the Runnable
 * carries them. The delegate is read when the Runnable runs, not when the event arrives.
 */
package com.privonor.ads;

import com.wc.ads.AdController;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedAdListenerProxy implements MMFeedAd.FeedAdInteractionListener {
    /**
     * Public and mutable; set to null to drop later events, including ones already posted but not
     * yet run.
     */
    public MMFeedAd.FeedAdInteractionListener delegate;

    public FeedAdListenerProxy(MMFeedAd.FeedAdInteractionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdShown(final MMFeedAd ad) {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                // Checked inside the Runnable, because the delegate may be cleared between the
                // post and the run.
                if (delegate != null) {
                    delegate.onAdShown(ad);
                }
            }
        });
    }

    @Override
    public void onAdClicked(final MMFeedAd ad) {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdClicked(ad);
                }
            }
        });
    }

    @Override
    public void onAdClosed(final MMFeedAd ad) {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdClosed(ad);
                }
            }
        });
    }

    @Override
    public void onAdError(final MMFeedAd ad, final MMAdError error) {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdError(ad, error);
                }
            }
        });
    }
}
