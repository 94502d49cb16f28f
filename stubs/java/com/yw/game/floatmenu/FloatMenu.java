// Stand-in for the float-menu library (com.yw.game.floatmenu): FloatMenu is its floating logo menu under the name
// FloatMenuAnimListener uses; FloatLogoMenu (the same menu under its library name) extends it, so one menu serves all four
// of the project's listeners.
package com.yw.game.floatmenu;

import android.os.CountDownTimer;
import android.view.WindowManager;

/**
 * Fields shared with the listeners; subclasses define snapToEdge.
 */
public abstract class FloatMenu {
    public WindowManager.LayoutParams layoutParams;
    public int screenWidth;
    public boolean isDragging;
    public DotImageView dragHelper;
    public CountDownTimer animator;

    public abstract void snapToEdge();
}
