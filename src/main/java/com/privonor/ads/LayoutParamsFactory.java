/*
 * Builds RelativeLayout params of the given size with one rule added, such as a RelativeLayout
 * alignment constant.
 */
package com.privonor.ads;

import android.widget.RelativeLayout;

public final class LayoutParamsFactory {
    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(rule);
        return layoutParams;
    }
}
