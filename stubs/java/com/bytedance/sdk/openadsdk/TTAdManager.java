// Stand-in for the com.bytedance.sdk.openadsdk (Pangle) ad SDK: the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
