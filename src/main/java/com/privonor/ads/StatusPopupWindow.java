/*
 * A PopupWindow subtype whose only addition is a NONE constant equal to 0.
 */
package com.privonor.ads;

import android.widget.PopupWindow;

public class StatusPopupWindow extends PopupWindow {
    public static final int NONE = 0;
}
