/*
 * Abstract reward-video load listener that builds its RotatingIntList base with 1; subclasses
 * supply the listener callbacks.
 */
package com.privonor.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * 激励广告加载监听组件。
 */
public abstract class RewardVideoListenerBase extends RotatingIntList implements TTAdNative.RewardVideoAdListener {

    public RewardVideoListenerBase() {
        super(1);
    }
}
