/*
 * Passes each MMTemplateAd template callback on to a delegate listener by posting a Runnable
 * through AdController.SdkHolder.INSTANCE, so the delegate is invoked when that posted task runs,
 * not inside the original call. Each of the six callbacks reads the delegate field inside the
 * posted task rather than when posting. Replacing the public field, or setting it to null, before
 * a task runs therefore changes or cancels that delivery.
 */
package com.privonor.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

/**
 * Forwards template ad callbacks to a delegate through AdController.
 */
public class TemplateAdCallbackProxy implements MMTemplateAd.TemplateAdInteractionListener {

    /**
     * Public and mutable. While it is null, every pending and future callback does nothing.
     */
    public MMTemplateAd.TemplateAdInteractionListener delegate;

    /** 来自 MMTemplateAd.TemplateAdInteractionListener */

    @Override
    public void onAdDismissed() {
        com.wc.ads.AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                // The field is copied to a local, so the null check and the call use the same
                // reference even if the field changes between them.
                AdLoadAndShowInteractionListener listener = delegate;
                if (null != listener) {
                    listener.onAdDismissed();
                }
            }
        });
    }

    @Override
    public void onAdShow() {
        com.wc.ads.AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                AdLoadAndShowInteractionListener listener = delegate;
                if (null != listener) {
                    listener.onAdShow();
                }
            }
        });
    }

    @Override
    public void onAdClicked() {
        com.wc.ads.AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                AdLoadAndShowInteractionListener listener = delegate;
                if (null != listener) {
                    listener.onAdClicked();
                }
            }
        });
    }

    @Override
    public void onError(final MMAdError mmAdError) {
        // The error object is captured by the task, so the delegate receives the same instance
        // that was passed in.
        com.wc.ads.AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                AdLoadAndShowInteractionListener listener = delegate;
                if (null != listener) {
                    listener.onError(mmAdError);
                }
            }
        });
    }

    @Override
    public void onAdLoaded() {
        com.wc.ads.AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                // This local and the one in onAdRenderFailed use the template listener type, while
                // the four callbacks above call the delegate through
                // AdLoadAndShowInteractionListener.
                MMTemplateAd.TemplateAdInteractionListener listener = delegate;
                if (null != listener) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void onAdRenderFailed() {
        com.wc.ads.AdController.SdkHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                MMTemplateAd.TemplateAdInteractionListener listener = delegate;
                if (null != listener) {
                    listener.onAdRenderFailed();
                }
            }
        });
    }

    /**
     * A null delegate is accepted, and callbacks are then dropped until the field is set.
     */
    public TemplateAdCallbackProxy(final MMTemplateAd.TemplateAdInteractionListener delegate) {
        this.delegate = delegate;
    }
}
