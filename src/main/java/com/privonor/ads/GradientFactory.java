/*
 * Builds a GradientDrawable filled with one color, in the default rectangle shape with no corners
 * or stroke.
 */
package com.privonor.ads;

import android.graphics.drawable.GradientDrawable;

public class GradientFactory {
    public static GradientDrawable createSolidDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }
}
