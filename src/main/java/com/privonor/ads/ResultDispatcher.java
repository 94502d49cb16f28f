/*
 * A Runnable that delivers one stored result string to one config callback when run, so delivery
 * can be queued on a handler or executor.
 */
package com.privonor.ads;

import com.android.support.sdk.Gs;

public class ResultDispatcher implements Runnable {
    @Override
    public void run() {
        this.callback.onResult(this.result);
    }

    public ResultDispatcher(Gs.ConfigCallback configCallback, String result) {
        this.callback = configCallback;
        this.result = result;
    }

    public final Gs.ConfigCallback callback;
    public final String result;
}
