/*
 * A PopupWindow subclass that adds only a constant, DEFAULT_VALUE, equal to zero.
 */
package com.privonor.ads;

import android.widget.PopupWindow;

public class PopupConstants extends PopupWindow {
    public static final int DEFAULT_VALUE=0;
}
