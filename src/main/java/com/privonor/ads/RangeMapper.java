package com.privonor.ads;

public final class RangeMapper {

    public static float scaleAndOffset(float value, float inStart, float factor, float outStart) {
        return (value - inStart) * factor + outStart;
    }
}
