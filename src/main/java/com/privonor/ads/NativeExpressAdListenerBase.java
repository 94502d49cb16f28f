package com.privonor.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Abstract base for native express ad listeners; its constructor passes 1 to the RotatingIntList
 * superclass.
 */
public abstract class NativeExpressAdListenerBase extends RotatingIntList implements TTAdNative.NativeExpressAdListener {
    public NativeExpressAdListenerBase(){
        super(1);
    }
}
