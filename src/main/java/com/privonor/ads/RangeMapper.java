package com.privonor.ads;

public final class RangeMapper {

    public static float scaleAndOffset(float value, float scale, float offset, float baseOffset) {
        return (value - scale) * offset + baseOffset;
    }
}
