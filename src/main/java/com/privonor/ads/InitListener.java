package com.privonor.ads;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class InitListener implements IMediationConfigInitListener {
    @Override
    public void onFailed(int i) {
        System.out.println(StringDecoder.decode(new byte[]{},new byte[]{})+i);
    }

    @Override
    public void onSuccess() {
        System.out.println(StringDecoder.decode(new byte[]{},new byte[]{}));
    }
}
