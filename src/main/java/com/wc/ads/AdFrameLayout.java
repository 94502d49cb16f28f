/*
 * A FrameLayout with one helper that converts dp to whole pixels using the screen density.
 */
package com.wc.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdFrameLayout extends FrameLayout {

    public AdFrameLayout(Context context) {
        super(context);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
     */
    public int dpToPx(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
