/*
 * A Runnable that holds one of three targets, with a kind tag set by its constructor. run
 * dispatches on the tag: kind 0 invalidates a Toolbar's menu and kind 1 passes a GameApp to
 * GameApp.runDeferred. Any other kind finishes a LoginBase login. Each cast relies on the
 * constructor that set the kind.
 */
package com.privonor.ads;

import androidx.appcompat.widget.Toolbar;

import com.game.BallBlast.GameApp;
import com.xiaomi.gamecenter.sdk.milink.LoginBase;

public final class TaskRunner
        implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunner(Toolbar toolbar) {
        this.kind = 0;
        this.target = toolbar;
    }

    public TaskRunner(GameApp app) {
        this.kind = 1;
        this.target = app;
    }

    public TaskRunner(LoginBase loginBase) {
        this.kind = 2;
        this.target = loginBase;
    }

    public final void run() {
        switch (this.kind) {
            case (0):
                ((Toolbar) this.target).invalidateMenu();
                break;
            case (1):
                GameApp.runDeferred((GameApp) this.target);
                break;
            // Only the LoginBase constructor sets kind 2, so this branch receives a LoginBase.
            default:
                LoginBase.finishLogin(((LoginBase) this.target));
                break;
        }
    }
}
