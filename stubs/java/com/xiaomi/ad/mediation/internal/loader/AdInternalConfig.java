// Stand-in for the com.xiaomi.ad.mediation ad SDK: the settings an ad was loaded with.
package com.xiaomi.ad.mediation.internal.loader;

import com.xiaomi.ad.mediation.MMAdConfig;

public class AdInternalConfig extends MMAdConfig {
    public String adPositionId;
}
