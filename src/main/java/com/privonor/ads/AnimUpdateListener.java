package com.privonor.ads;

import android.animation.ValueAnimator;

import com.yw.game.floatmenu.FloatLogoMenu;

public class AnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final FloatLogoMenu floatMenu;

    public AnimUpdateListener(FloatLogoMenu floatMenu) {
        this.floatMenu = floatMenu;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        floatMenu.mResetLocationValue = (Integer) animation.getAnimatedValue();
        floatMenu.mHandler.post(floatMenu.updatePositionRunnable);
    }
}
