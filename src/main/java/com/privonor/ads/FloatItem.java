/*
 * Holds the display data for one item: title, colors, icon, badge text and click listener.
 * Equality and hash code use only the title, so two items with the same title count as equal in
 * sets and maps.
 */
package com.privonor.ads;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

public class FloatItem {
    // 背景的颜色
    public int bgColor = Color.WHITE;
    /**
     * The field defaults are a white background and a black title, but the constructor always
     * overwrites them.
     */
    public Bitmap icon;
    // 角标
    public String dotNum = null;
    public View.OnClickListener clickListener;
    public String title;
    public int titleColor = Color.BLACK;

    public FloatItem(String title, int titleColor, int bgColor, Bitmap icon, String dotNum, View.OnClickListener listener) {
        this.title = title;
        this.titleColor = titleColor;
        this.bgColor = bgColor;
        this.icon = icon;
        this.dotNum = dotNum;
        this.clickListener = listener;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj instanceof FloatItem) {
            FloatItem floatingItem = (FloatItem) obj;
            // Throws NullPointerException if the other item's title is null, while a null title on
            // this side just yields false.
            return floatingItem.title.equals(this.title);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null title throws NullPointerException here.
        return this.title.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.newBuilder("FloatItem{title='");
        StringBuilderUtils.appendAll(sb, this.title, '\'', ", titleColor=");
        sb.append(this.titleColor);
        sb.append(", bgColor=");
        sb.append(this.bgColor);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", dotNum='");
        return StringBuilderFinisher.finish(sb, this.dotNum, '\'', '}');
    }
}
