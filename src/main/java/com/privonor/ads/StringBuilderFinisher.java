package com.privonor.ads;

public final class StringBuilderFinisher {
    public static String finish(StringBuilder sb, String str, char c, char c2) {
        sb.append(str);
        sb.append(c);
        sb.append(c2);
        return sb.toString();
    }
}
