package com.privonor.ads;

import android.os.CountDownTimer;

import com.yw.game.floatmenu.oO0O00o0;

public class FloatMenuCountDownTimer extends CountDownTimer {
    public FloatMenuCountDownTimer(oO0O00o0 menu, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.menu = menu;
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        if (this.menu.Ӗ) {
            this.menu.Ⴆ.cancel();
        }
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        oO0O00o0 menu = this.menu;
        if (menu.Ӗ) {
            menu.Ⴆ.cancel();
        } else if (!menu.o0oO0oOo) {
            if (this.menu.oOOo0OO == 0) {
                this.menu.ࠂ.setStatus(1);
                this.menu.ࠂ.setDrawDarkBg(true);
            } else {
                this.menu.ࠂ.setStatus(2);
                this.menu.ࠂ.setDrawDarkBg(true);
            }
        }
    }

    public final oO0O00o0 menu;
}
