/*
 * Applies ellipsizing, a line limit, a parsed color and a text size to one TextView.
 */
package com.privonor.ads;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * TextView 样式辅助工具。
 * <p>
 * 适用场景：统一设置省略、最大行数、颜色与字号。
 */
public final class TextViewStyler {

    public static void applyTextStyle(TextView textView, TextUtils.TruncateAt ellipsize, int maxLines, String color, int textSizeUnit, float textSize) {
        textView.setEllipsize(ellipsize);
        textView.setMaxLines(maxLines);
        // Color.parseColor throws IllegalArgumentException on an unparseable color, after
        // ellipsize and max lines are already applied.
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(textSizeUnit, textSize);
    }
}
