/*
 * Receives the MiMo SDK initialisation result and prints a decoded message to standard output,
 * with the error code appended on failure.
 */
package com.privonor.ads;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class InitListener implements IMediationConfigInitListener {
    @Override
    public void onFailed(int code) {
        System.out.println(StringDecoder.decode(new byte[]{},new byte[]{})+code);
    }

    @Override
    public void onSuccess() {
        System.out.println(StringDecoder.decode(new byte[]{},new byte[]{}));
    }
}
