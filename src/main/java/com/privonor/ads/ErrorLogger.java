package com.privonor.ads;

import com.tencent.mm.opensdk.utils.Log;

/**
 * 异常工具
 */
public final class ErrorLogger {

    /**
     * 将异常信息追加到builder后输出错误日志。
     * @param e 异常
     * @param builder StringBuilder
     * @param tag 日志标签
     */
    public static void logError(Exception e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        Log.e(tag, builder.toString());
    }
}
