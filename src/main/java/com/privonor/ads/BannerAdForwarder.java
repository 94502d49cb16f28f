/*
 * Wraps a banner ad action listener and relays each of its four callbacks by posting a Runnable to
 * AdController.SdkHolder.INSTANCE instead of calling the delegate directly. The delegate field is
 * read when each Runnable runs, not when the callback arrives, so reassigning or nulling the
 * public delegate also affects events that were posted but have not yet run.
 */
package com.privonor.ads;

import com.wc.ads.AdController;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

public class BannerAdForwarder implements MMBannerAd.AdBannerActionListener {
    public MMBannerAd.AdBannerActionListener delegate;
    @Override
    public void onAdShow() {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                // A null delegate turns the posted event into a no-op; the check sits inside run
                // because delegate can change between posting and running.
                if (delegate != null) {
                    delegate.onAdShow();
                }
            }
        });
    }
    @Override
    public void onAdDismissed() {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdDismissed();
                }
            }
        });
    }
    @Override
    public void onAdRenderFail(final int code, final String msg) {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdRenderFail(code, msg);
                }
            }
        });
    }
    @Override
    public void onAdClicked() {
        AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdClicked();
                }
            }
        });
    }
    public BannerAdForwarder(MMBannerAd.AdBannerActionListener listener) {
        this.delegate = listener;
    }
}
