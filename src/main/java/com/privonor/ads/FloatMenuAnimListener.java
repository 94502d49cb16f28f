/*
 * Animator listener for a FloatMenu. Whether the animation ends or is cancelled, it does the same
 * things: it clamps the menu's x position to 0..screenWidth, snaps it to an edge, clears the drag
 * state and starts the menu's animator. It writes the FloatMenu's public fields directly.
 */
package com.privonor.ads;

import android.animation.Animator;

import com.yw.game.floatmenu.FloatMenu;

public class FloatMenuAnimListener
  implements Animator.AnimatorListener
{
  public final FloatMenu floatMenu;

  public FloatMenuAnimListener(FloatMenu floatMenu)
  {
    this.floatMenu = floatMenu;
  }

  public void onAnimationCancel(Animator animator)
  {
    // Clamping before snapToEdge keeps the window on screen; for example x = -30 becomes 0.
    if (this.floatMenu.layoutParams.x < 0)
      this.floatMenu.layoutParams.x = 0;
    else if (this.floatMenu.layoutParams.x > this.floatMenu.screenWidth)
      this.floatMenu.layoutParams.x = this.floatMenu.screenWidth;
    this.floatMenu.snapToEdge();
    this.floatMenu.isDragging = false;
    this.floatMenu.dragHelper.setDrag(false, 0.0F, true);
    this.floatMenu.animator.start();
  }

  /**
   * Runs the same steps as onAnimationCancel, so either outcome leaves the menu settled.
   */
  public void onAnimationEnd(Animator animator)
  {
    if (this.floatMenu.layoutParams.x < 0)
      this.floatMenu.layoutParams.x = 0;
    else if (this.floatMenu.layoutParams.x > this.floatMenu.screenWidth)
      this.floatMenu.layoutParams.x = this.floatMenu.screenWidth;
    this.floatMenu.snapToEdge();
    this.floatMenu.isDragging = false;
    this.floatMenu.dragHelper.setDrag(false, 0.0F, true);
    this.floatMenu.animator.start();
  }

  public void onAnimationRepeat(Animator animator)
  {
  }

  public void onAnimationStart(Animator animator)
  {
  }
}
