/*
 * Joins an ad error's string form and a message into one text.
 */
package com.privonor.ads;

import com.xiaomi.ad.mediation.MMAdError;

public final class ErrorMessages {
    public static String format(MMAdError error, String msg) {
        return error + msg;
    }
}
