/*
 * Delivers one fixed result code to an AdCallback when run, so the call can be posted to a
 * Handler. The callback must be non-null.
 */
package com.privonor.ads;

import com.android.gs.mi.AdCallback;

public class CallbackRunnable2 implements Runnable {
    public final AdCallback callback;
    public final int code;

    public CallbackRunnable2(AdCallback adCallback, int code, int variant) {
        this.callback = adCallback;
        this.code = code;
    }

    @Override
    public void run() {
        this.callback.result(this.code);
    }
}
