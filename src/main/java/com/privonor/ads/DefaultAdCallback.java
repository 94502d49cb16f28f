/*
 * Callback that accepts any result code and does nothing with it.
 */
package com.privonor.ads;

import com.android.gs.mi.AdCallback;

/**
 * 广告回调空实现。
 */
public class DefaultAdCallback extends AdCallback {
    @Override
    public void result(int code) {}
}
