/*
 * Base for openadsdk splash ad listeners, built on a RotatingIntList created with super(1).
 */
package com.privonor.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;

public abstract class SplashAdListenerBase extends RotatingIntList implements TTAdNative.CSJSplashAdListener {
    public SplashAdListenerBase() {
        super(1);
    }
}
