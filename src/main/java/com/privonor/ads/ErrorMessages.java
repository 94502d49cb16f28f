package com.privonor.ads;

import com.xiaomi.ad.mediation.MMAdError;

public final class ErrorMessages {
    public static String format(MMAdError code, String msg) {
        return code + msg;
    }
}
