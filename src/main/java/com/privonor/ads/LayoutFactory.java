package com.privonor.ads;

import android.content.Context;
import android.widget.LinearLayout;

public final class LayoutFactory {
    public static LinearLayout createLinearLayout(Context context, int i) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(i);
        return linearLayout;
    }
}
