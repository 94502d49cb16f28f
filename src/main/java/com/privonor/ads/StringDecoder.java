/*
 * Static helpers for the ad views: byte-to-text and hex conversion, parsing of weights, scaling of
 * a banner size to the screen, a pulse animation, and reading fields from an ad's extra info JSON.
 * recordPrice writes lastPrice and scaledPrice and getBannerHeight reads scaledPrice, so the
 * height is current only after recordPrice ran for that size.
 */
package com.privonor.ads;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class StringDecoder {
    public static int lastPrice;
    public static int scaledPrice;

    /** Gives back a hidden string as its data holds it: the bytes as text; the key is not used. */
    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Two lowercase hex digits per byte; the 0xFF mask stops negative bytes from sign extending,
     * so byte -1 gives ff; an empty array gives "".
     */
    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    public static String toText(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Parses as a double and truncates toward zero, so "12.9" gives 12 and "-1.5" gives -1; null
     * or unparsable text gives 0.
     */
    public static long toLong(String weight) {
        try {
            return (long) Double.parseDouble(weight);
        } catch (Throwable e) {
            return 0;
        }
    }

    public static String weightToString(String weight) {
        return String.valueOf(toLong(weight));
    }

    // Scales a banner size given for a 755dp screen side to this screen (as ConfigResultCallback does inline).
    public static void recordPrice(Activity activity, int size) {
        // Sizes of zero or less are ignored, and an unchanged size skips the work and keeps the
        // last result.
        if (size > 0 && lastPrice != size) {
            try {
                int height = ScreenUtils.pxToDp(activity, activity.getResources().getDisplayMetrics().heightPixels);
                int width = ScreenUtils.pxToDp(activity, activity.getResources().getDisplayMetrics().widthPixels);
                // The longer screen side in dp drives it, e.g. a 392 by 851 dp screen and size 60
                // give 851 / 755 * 60 = 67.6, stored as 67.
                scaledPrice = (int) (1.0f * Math.max(height, width) / 755 * size);
                lastPrice = size;
            } catch (Throwable t) {
                // If reading the metrics fails the size is kept unscaled and lastPrice stays as it
                // was, so the next call with that size tries again.
                scaledPrice = size;
            }
        }
    }

    public static float getBannerHeight() {
        return scaledPrice;
    }

    public static ObjectAnimator createAnimator(View view) {
        // Scales X and Y from 1 to 1.1 and back over one second; the caller starts it and sets any
        // repeat.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f));
        animator.setDuration(1000);
        return animator;
    }

    public static int defaultValue() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    // The ad's extra info (the SDK's getMediaExtraInfo map) as JSON text; "" when it has none.
    public static String extractCode(Object ad) {
        try {
            // Looked up by reflection, so any object with a public getMediaExtraInfo works; a null
            // ad, a missing method or a result that is not a Map all give "".
            Object info = ad.getClass().getMethod("getMediaExtraInfo").invoke(ad);
            return info instanceof Map ? new JSONObject((Map) info).toString() : "";
        } catch (Throwable e) {
            return "";
        }
    }

    public static String toPayload(String code) {
        return field(code, decode(new byte[]{}, new byte[]{}));
    }

    public static String extractId(String code) {
        return field(code, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * True for any text with at least one character; null and "" give false.
     */
    public static boolean isCached(String payload) {
        return !TextUtils.isEmpty(payload);
    }

    /**
     * Reads one key as a string; a missing key or text that is not a JSON object both give "".
     */
    private static String field(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (Throwable e) {
            return "";
        }
    }
}
