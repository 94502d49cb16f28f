package com.privonor.ads;

import android.animation.ValueAnimator;

import com.yw.game.floatmenu.oO0O00o0;

public class AnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final oO0O00o0 floatMenu;

    public AnimUpdateListener(oO0O00o0 floatMenu) {
        this.floatMenu = floatMenu;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        floatMenu.ଗ = (Integer) animation.getAnimatedValue();
        oO0O00o0 floatMenu = this.floatMenu;
        floatMenu.ౙ.post(floatMenu.o0ooOoOO);
    }
}
