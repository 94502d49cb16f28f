package com.privonor.ads;

public final class IntConcat {
    public static String concat(int n, String str) {
        return n + str;
    }
}
