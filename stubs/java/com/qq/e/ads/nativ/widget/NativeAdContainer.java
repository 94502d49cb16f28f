// Stand-in for the com.qq.e GDT ad SDK: the container a unified native ad is bound to, a plain view.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
