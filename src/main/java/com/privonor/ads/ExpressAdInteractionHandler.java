/*
 * Relays each express ad event unchanged to the owning ExpressAdListener. The only state it adds
 * is adView, which a successful render sets before the owner is told, so the owner can already
 * read it from there; a failed render leaves adView as it was.
 */
package com.privonor.ads;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

// One express ad as the hub shows it: keeps its rendered view for DislikeCallback and forwards the ad's events to its listener.
public class ExpressAdInteractionHandler implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final ExpressAdListener owner;
    public final String adName;
    public View adView;

    public ExpressAdInteractionHandler(ExpressAdListener owner, String adName) {
        this.owner = owner;
        this.adName = adName;
    }

    @Override
    public void onAdClicked(View view, int type) {
        owner.onAdClicked(view, type);
    }

    @Override
    public void onAdShow(View view, int type) {
        owner.onAdShow(view, type);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Stored before forwarding, so the view is in place when the owner's onRenderSuccess runs.
        adView = view;
        owner.onRenderSuccess(view, width, height);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        owner.onRenderFail(view, msg, code);
    }
}
