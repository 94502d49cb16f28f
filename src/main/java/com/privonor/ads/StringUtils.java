package com.privonor.ads;

public final class StringUtils {
    public static StringBuilder newBuilder(String message){
        StringBuilder sBuilder = new StringBuilder();
        return sBuilder.append(message);
    }
}
