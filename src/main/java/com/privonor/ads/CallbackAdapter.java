/*
 * Adapts one stored target to two callback roles. run passes a Runnable to GameSdk.runRunnable.
 * onLoading passes a GameActivity to showRewardAdWithLoading. Each instance fits the role that
 * matches its constructor, because the other call's cast would fail on the wrong target type.
 */
package com.privonor.ads;

import com.game.BallBlast.GameActivity;
import com.game.BallBlast.GameSdk;
import com.game.BallBlast.Loading;

public final class CallbackAdapter
        implements Runnable, Loading.LoadingCallback {
    public final Object target;

    public CallbackAdapter(Runnable runnable) {
        this.target = runnable;
    }

    public CallbackAdapter(GameActivity activity) {
        this.target = activity;
    }

    public final void run() {
        GameSdk.runRunnable((Runnable) this.target);
    }

    public final void onLoading(Loading loading) {
        GameActivity.showRewardAdWithLoading((GameActivity) this.target, loading);
    }
}
