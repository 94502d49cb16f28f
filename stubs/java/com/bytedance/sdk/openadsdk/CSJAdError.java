// Stand-in for the com.bytedance.sdk.openadsdk (Pangle) ad SDK: a splash load or render error.
package com.bytedance.sdk.openadsdk;

public interface CSJAdError {
    int getCode();

    String getMsg();
}
