package com.privonor.ads;

public final class StringConcat4 {

    public static StringBuilder concatParts(String part1, int num1, String part2, int num2, String part3) {
        return new StringBuilder()
                .append(part1)
                .append(num1)
                .append(part2)
                .append(num2)
                .append(part3);
    }
}
