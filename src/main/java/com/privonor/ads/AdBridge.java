/*
 * Uses reflection to reach the object behind a mediation feed or full-screen ad, and reads text
 * values from it. The names of the fields, methods and target class are produced by StringDecoder.
 * Each step swallows every throwable, so failures come back as null, an empty string or 0 rather
 * than as exceptions.
 */
package com.privonor.ads;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.json.JSONObject;

import java.lang.reflect.Field;

// Reaches into the network ad behind a mediation ad; the member names are hidden.
public class AdBridge {
    public static String targetClassName = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static Object handleFeedAd(MMFeedAd ad) {
        return material(ad);
    }

    public static Object handleFullScreenAd(MMFullScreenInterstitialAd ad) {
        return material(ad);
    }

    public static String getObjectInfo(Object material) {
        // Both getters read through the same path and differ only in the decoded name they pass. A
        // missing material or an unknown name gives an empty string.
        return read(material, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String queryString(Object material) {
        return read(material, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static int getIntResult(Object material) {
        try {
            // Any text that is not an integer parses to 0. A read that failed, returning an empty
            // string, also gives 0.
            return Integer.parseInt(read(material, StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Throwable e) {
            return 0;
        }
    }

    public static void onFullScreenAdChanged(MMFullScreenInterstitialAd ad, boolean shown) {
        // The ad and the shown flag are passed under the parameter types
        // MMFullScreenInterstitialAd and boolean. The method is found by that exact signature on
        // targetClassName.
        ReflectionHelper.invokeMethod(ReflectionHelper.getInstance().target, targetClassName, StringDecoder.decode(new byte[]{}, new byte[]{}),
                new Class[]{MMFullScreenInterstitialAd.class, boolean.class}, new Object[]{ad, shown});
    }

    private static Object material(Object ad) {
        try {
            // getDeclaredField searches only the ad's own runtime class, not its superclasses. A
            // field declared in a parent class therefore ends in the catch and returns null.
            Field field = ad.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            field.setAccessible(true);
            return field.get(ad);
        } catch (Throwable e) {
            return null;
        }
    }

    private static String read(Object material, String name) {
        try {
            // A JSONObject is read as a key with opt. Any other object must expose a public
            // no-argument method of that name. A null value or any failure, including a null
            // material, returns an empty string.
            Object value = material instanceof JSONObject ? ((JSONObject) material).opt(name) : material.getClass().getMethod(name).invoke(material);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
