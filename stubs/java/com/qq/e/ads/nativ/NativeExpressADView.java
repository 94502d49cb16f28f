// Stand-in for the com.qq.e GDT ad SDK: a native express ad as a plain view. render() fires render success, then
// exposure; a click on the view is an ad click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.StandIn;

public class NativeExpressADView extends FrameLayout {
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(v -> {
            NativeExpressAD.NativeExpressADListener l = this.listener;
            if (l != null) {
                l.onADClicked(this);
            }
        });
    }

    /**
     * This stub draws no ad content, unlike the SDK, and it always reports success, never
     * onRenderFail.
     */
    public void render() {
        StandIn.post(() -> {
            NativeExpressAD.NativeExpressADListener l = listener;
            if (l != null) {
                l.onRenderSuccess(this);
                l.onADExposure(this);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
