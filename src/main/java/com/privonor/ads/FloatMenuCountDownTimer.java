/*
 * Times the dimming of a FloatLogoMenu's logo. While the menu is expanded, each tick and the
 * finish cancel the menu's hide timer. At finish, a collapsed menu that is not being dragged has
 * its logo dimmed.
 */
package com.privonor.ads;

import android.os.CountDownTimer;

import com.yw.game.floatmenu.FloatLogoMenu;

public class FloatMenuCountDownTimer extends CountDownTimer {
    public FloatMenuCountDownTimer(FloatLogoMenu menu, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.menu = menu;
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        if (this.menu.isExpaned) {
            this.menu.mHideTimer.cancel();
        }
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        if (menu.isExpaned) {
            menu.mHideTimer.cancel();
        } else if (!menu.isDraging) {
            // Hint location 0 sets logo status 1, and any other value sets status 2. Both cases
            // turn on the dark background.
            if (this.menu.mHintLocation == 0) {
                this.menu.mFloatLogo.setStatus(1);
                this.menu.mFloatLogo.setDrawDarkBg(true);
            } else {
                this.menu.mFloatLogo.setStatus(2);
                this.menu.mFloatLogo.setDrawDarkBg(true);
            }
        }
    }

    public final FloatLogoMenu menu;
}
