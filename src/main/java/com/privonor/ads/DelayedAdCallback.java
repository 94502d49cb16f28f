package com.privonor.ads;

import com.android.gs.mi.AdCallback;

public class DelayedAdCallback extends AdCallback {
    public final int mode;
    public final AdCallback delegate;

    public DelayedAdCallback(AdCallback adCallback, int i) {
        this.mode = i;
        this.delegate = adCallback;
    }

    @Override
    public void result(int i) {
        AdCallback adCallback;
        int currentMode = this.mode;
        long delay = 30000;
        if (currentMode == 0) {
            adCallback = this.delegate;
            if (adCallback != null) {
                adCallback.mErrorCode = this.mErrorCode;
                adCallback.result(i);
            }
            if (3 != i || !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.mErrorCode)) {
                delay = 0;
            } else if (FeatureFlags.retryDelay > 0) {
                FeatureFlags.updateDelay(5000);
                return;
            }
            FeatureFlags.retryDelay = delay;
        } else if (currentMode != 1) {
            if (currentMode == 2) {
                adCallback = this.delegate;
                if (adCallback != null) {
                    adCallback.mErrorCode = this.mErrorCode;
                    adCallback.result(i);
                }
                if (3 != i || !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.mErrorCode)) {
                    delay = 0;
                } else if (FeatureFlags.backoffDelay > 0) {
                    delay = FeatureFlags.backoffDelay + 5000;
                    FeatureFlags.backoffDelay = delay;
                    return;
                }
                FeatureFlags.backoffDelay = delay;
            } else {
                adCallback = this.delegate;
                if (adCallback != null) {
                    adCallback.result(i);
                    if (1 == i) {
                        this.delegate.result(6);
                    }
                }
            }
        } else {
            adCallback = this.delegate;
            if (adCallback != null) {
                adCallback.mErrorCode = this.mErrorCode;
                adCallback.result(i);
            }
            if (3 != i || !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.mErrorCode)) {
                delay = 0;
            } else if (FeatureFlags.retryDelay > 0) {
                FeatureFlags.updateDelay(5000);
                return;
            }
            FeatureFlags.retryDelay = delay;
        }
    }
}
