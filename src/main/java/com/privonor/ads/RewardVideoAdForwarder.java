/*
 * Wraps a reward video interaction listener and relays each of its seven callbacks, with their
 * arguments, by posting a Runnable to AdController.SdkHolder.INSTANCE rather than calling the
 * delegate directly. The arguments are captured as final parameters so each Runnable can use them
 * after the callback returns. The delegate field is read only when a Runnable runs.
 */
package com.privonor.ads;

import com.wc.ads.AdController;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardVideoAdForwarder implements MMRewardVideoAd.RewardVideoAdInteractionListener {
    public MMRewardVideoAd.RewardVideoAdInteractionListener delegate;
    @Override
    public void onAdClosed(final MMRewardVideoAd ad) {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                // A delegate that is null when the Runnable runs silently drops the event.
                if (delegate != null) {
                    delegate.onAdClosed(ad);
                }
            }
        });
    }
    @Override
    public void onAdVideoSkipped(final MMRewardVideoAd ad) {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdVideoSkipped(ad);
                }
            }
        });
    }
    @Override
    public void onAdClicked(final MMRewardVideoAd ad) {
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
    public void onAdError(final MMRewardVideoAd ad, final MMAdError e) {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    // The ad and the error object are forwarded as received; no code or message is
                    // pulled out here.
                    delegate.onAdError(ad, e);
                }
            }
        });
    }
    @Override
    public void onAdShown(final MMRewardVideoAd ad) {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdShown(ad);
                }
            }
        });
    }
    @Override
    public void onAdVideoComplete(final MMRewardVideoAd ad) {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdVideoComplete(ad);
                }
            }
        });
    }
    @Override
    public void onAdReward(final MMRewardVideoAd ad, final MMAdReward reward) {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdReward(ad, reward);
                }
            }
        });
    }
    /**
     * The listener may be null, because every relay checks it at run time and the public delegate
     * can be set later.
     */
    public RewardVideoAdForwarder(MMRewardVideoAd.RewardVideoAdInteractionListener listener) {
        this.delegate = listener;
    }
}
