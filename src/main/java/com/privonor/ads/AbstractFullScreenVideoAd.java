/*
 * Base for full-screen video load listeners. It passes 1 to the RotatingIntList constructor.
 */
package com.privonor.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;

public abstract class AbstractFullScreenVideoAd extends RotatingIntList implements TTAdNative.FullScreenVideoAdListener {
    public AbstractFullScreenVideoAd() {
        super(1);
    }
}
