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
    public void result(int i) {
        if (this.delegate != null) {
            if (6 == i) {
                if (!this.finishedSent) {
                    this.finishedSent = true;
                    this.closeSent = true;
                    this.delegate.result(i);
                }
            } else {
                this.delegate.result(i);
            }
            if ((4 == i || 5 == i) && !this.finishedSent) {
                this.finishedSent = true;
                this.closeSent = true;
                this.delegate.result(6);
            }
            if ((3 == i || 2 == i || 7 == i) && !this.closeSent) {
                this.closeSent = true;
                this.delegate.result(8);
            }
        }
    }
}
