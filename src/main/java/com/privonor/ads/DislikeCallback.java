/*
 * Handles the dislike menu of an express ad held by an ExpressAdInteractionHandler. Cancelling or
 * picking an option first removes the ad, at most once. A pick then sends code 2 to the owner's
 * optional callback and reports the dislike, with the chosen value, through the owner's manager.
 */
package com.privonor.ads;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTAdDislike;

public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    public final ExpressAdInteractionHandler holder;
    /**
     * Guard so that repeated cancel or select events remove the ad only once.
     */
    public boolean dismissed;

    public DislikeCallback(ExpressAdInteractionHandler holder) {
        this.holder = holder;
        this.dismissed = false;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onCancel() {
        dismissOnce();
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        dismissOnce();
        // 广告回调
        AdCallback callback = holder.owner.callback;
        if (callback != null) {
            callback.result(2);
        }
        // 上报不喜欢
        holder.owner.manager.reportDislike(
                holder.owner.slotId,
                holder.owner.adUnitId,
                holder.adName,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                2,
                StringConcat2.concat("",value)
        );
    }

    /**
     * Removes only this ad's view when the container holds other children, so 3 children leave 2.
     * With a null container or view, or a single child, it dismisses through the manager instead.
     */
    public final void dismissOnce() {
        if (dismissed) return;
        dismissed = true;

        if (holder.owner.container != null
                && holder.adView != null
                && holder.owner.container.getChildCount()>1) {
            holder.owner.container.removeView(holder.adView);
        } else {
            holder.owner.manager.dismiss();
        }
    }
}
