package com.privonor.ads;

/**
 * 键构建工具
 */
public final class KeyBuilder {

    /**
     * 拼接键
     *
     * @param s 第一段字符
     * @param t 第二段字符
     * @param u 数字标识
     * @return 拼接结果（格式：`s + t + u`）
     */
    public static String buildKey(String s, String t, int u) {
        StringBuilder sb = new StringBuilder();
        sb.append(s);
        sb.append(t);
        sb.append(u);
        return sb.toString();
    }
}
