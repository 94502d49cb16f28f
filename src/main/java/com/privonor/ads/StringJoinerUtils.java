package com.privonor.ads;

public final class StringJoinerUtils {
    public static String concat(String str, String str2, String str3) {
        return str + str2 + str3;
    }
}
