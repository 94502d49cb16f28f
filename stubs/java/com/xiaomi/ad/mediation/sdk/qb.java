// Stand-in for the com.xiaomi.ad.mediation ad SDK: the common supertype of its ads (shrinker-named in the app).
package com.xiaomi.ad.mediation.sdk;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public abstract class qb {
    private final AdInternalConfig config = new AdInternalConfig();

    protected qb(String placementId) {
        config.adPositionId = placementId;
    }

    public String getWeight() {
        return "0";
    }

    public AdInternalConfig getConfig() {
        return config;
    }

    public boolean isExpired() {
        return false;
    }
}
