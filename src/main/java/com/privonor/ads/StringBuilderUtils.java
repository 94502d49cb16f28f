package com.privonor.ads;

public final class StringBuilderUtils {
    public static void appendAll(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        sb.append(c);
        sb.append(str2);
    }
}
