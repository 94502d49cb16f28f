/*
 * Static switches and delays: isEnabled always answers true, and updateDelay adds each step to
 * retryDelay, so steps add up, e.g. 200 then 300 gives 500.
 */
package com.privonor.ads;

public class FeatureFlags {
    public static boolean flag;
    public static long retryDelay;
    public static long backoffDelay;

    public static boolean isEnabled() {
        return true;
    }

    public static void updateDelay(int stepMs) {
        retryDelay += stepMs;
    }

    public static void handleClick() {
    }
}
