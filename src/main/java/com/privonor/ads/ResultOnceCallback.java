/*
 * Wraps an AdCallback so that codes 6 and 8 reach the delegate at most once, and adds them after
 * certain other codes. A null delegate turns every call into a no-op.
 */
package com.privonor.ads;

import com.android.gs.mi.AdCallback;

public class ResultOnceCallback extends AdCallback {
    public boolean closeSent = false;
    public final AdCallback delegate;
    public boolean finishedSent = false;

    public ResultOnceCallback(AdCallback adCallback) {
        this.delegate = adCallback;
    }

    @Override // com.android.gs.mi.AdCallback
    public void result(int code) {
        if (this.delegate != null) {
            // A repeated 6 is dropped. All other codes are passed on before any extra code is
            // added.
            if (6 == code) {
                if (!this.finishedSent) {
                    this.finishedSent = true;
                    this.closeSent = true;
                    this.delegate.result(code);
                }
            } else {
                this.delegate.result(code);
            }
            // After 4 or 5 a 6 is added if none was sent yet, so 4 then 6 gives the delegate only
            // 4 and 6.
            if ((4 == code || 5 == code) && !this.finishedSent) {
                this.finishedSent = true;
                this.closeSent = true;
                this.delegate.result(6);
            }
            // Codes 2, 3 and 7 add an 8 unless an 8 or a 6 came earlier, because sending 6 also
            // sets closeSent. For example, 3 then 3 delivers 3, 8, 3.
            if ((3 == code || 2 == code || 7 == code) && !this.closeSent) {
                this.closeSent = true;
                this.delegate.result(8);
            }
        }
    }
}
