// Stand-in for the com.bytedance.sdk.openadsdk (Pangle) ad SDK: the dislike (close reason) dialog's callbacks.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
