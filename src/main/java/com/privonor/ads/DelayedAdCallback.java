/*
 * Wraps an AdCallback, forwarding each result to the delegate and then, depending on mode,
 * updating a delay shared through FeatureFlags. Modes 0 and 1 act on retryDelay, mode 2 acts on
 * backoffDelay, and any other mode only forwards, adding a second result of 6 after a 1.
 */
package com.privonor.ads;

import com.android.gs.mi.AdCallback;

public class DelayedAdCallback extends AdCallback {
    public final int mode;
    public final AdCallback delegate;

    public DelayedAdCallback(AdCallback delegate, int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public void result(int code) {
        // This value is stored when code 3 arrives with the matching error code and no delay is
        // set yet, so the flag becomes 30000.
        long delay = 30000;
        if (this.mode == 0) {
            if (this.delegate != null) {
                this.delegate.mErrorCode = this.mErrorCode;
                this.delegate.result(code);
            }
            // Any code other than 3, or a 3 whose mErrorCode differs from the decoded string,
            // clears the delay to 0.
            if (3 != code || !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.mErrorCode)) {
                delay = 0;
            } else if (FeatureFlags.retryDelay > 0) {
                FeatureFlags.updateDelay(5000);
                return;
            }
            FeatureFlags.retryDelay = delay;
        } else if (this.mode != 1) {
            if (this.mode == 2) {
                if (this.delegate != null) {
                    this.delegate.mErrorCode = this.mErrorCode;
                    this.delegate.result(code);
                }
                if (3 != code || !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.mErrorCode)) {
                    delay = 0;
                } else if (FeatureFlags.backoffDelay > 0) {
                    // Each repeat grows the backoff by 5000, so a stored 30000 becomes 35000 and
                    // then 40000.
                    delay = FeatureFlags.backoffDelay + 5000;
                    FeatureFlags.backoffDelay = delay;
                    return;
                }
                FeatureFlags.backoffDelay = delay;
            } else {
                if (this.delegate != null) {
                    // No mErrorCode is copied to the delegate in this mode.
                    this.delegate.result(code);
                    if (1 == code) {
                        this.delegate.result(6);
                    }
                }
            }
        } else {
            if (this.delegate != null) {
                this.delegate.mErrorCode = this.mErrorCode;
                this.delegate.result(code);
            }
            if (3 != code || !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.mErrorCode)) {
                delay = 0;
            } else if (FeatureFlags.retryDelay > 0) {
                FeatureFlags.updateDelay(5000);
                return;
            }
            FeatureFlags.retryDelay = delay;
        }
    }
}
