/*
 * Creates a LinearLayout for the context with the given view id. Every other setting keeps the
 * LinearLayout defaults.
 */
package com.privonor.ads;

import android.content.Context;
import android.widget.LinearLayout;

public final class LayoutFactory {
    public static LinearLayout createLinearLayout(Context context, int id) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(id);
        return linearLayout;
    }
}
