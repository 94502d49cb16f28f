// Stand-in for the com.xiaomi.ad.mediation ad SDK: SDK entry. Init answers success on the main thread.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public final class MiMoNewSdk {
    private MiMoNewSdk() {
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
    }

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        StandIn.post(listener::onSuccess);
    }
}
