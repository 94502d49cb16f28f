/*
 * Sets a SummaryICP view's maximum line count, text size in the given unit and text color in one
 * call.
 */
package com.privonor.ads;

import com.miui.zeus.mimo.sdk.view.component.SummaryICP;

public final class SummaryViewStyler {

    public static void applyStyle(SummaryICP summary, int maxLines, int unit, float size, int color) {
        summary.setMaxLines(maxLines);
        summary.setTextSize(unit, size);
        summary.setTextColor(color);
    }
}
