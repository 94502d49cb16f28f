/*
 * Builds a RelativeLayout.LayoutParams of the given size with one rule, such as BELOW, with a
 * sibling view id as subject.
 */
package com.privonor.ads;

import android.widget.RelativeLayout;

public final class RelativeParams {

   public static RelativeLayout.LayoutParams createLayoutParams(int width, int height ,int rule, int subject)
   {
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
      layoutParams.addRule(rule, subject);
      return layoutParams;
   }
}
