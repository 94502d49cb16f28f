package com.privonor.ads;

public final class StringConcat2 {
    public static String concat(int n, String str) {
        return n + str;
    }

    public static String concat(String a, String b) {
        return a + b;
    }
}
