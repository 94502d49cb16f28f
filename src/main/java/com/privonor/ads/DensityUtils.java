/*
 * Converts a value to pixels using the context's display metrics; for example, 16 in
 * TypedValue.COMPLEX_UNIT_DIP at density 2 gives 32.
 */
package com.privonor.ads;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {
    public static float applyDimension(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
