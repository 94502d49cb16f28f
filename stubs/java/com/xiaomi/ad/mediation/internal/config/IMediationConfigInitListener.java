// Stand-in for the com.xiaomi.ad.mediation ad SDK: the SDK init callback.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
