/*
 * Adapts the native-ad SDK's load listener to a simpler callback. A successful load stores the
 * returned ad list on this object and hands the object itself, with its placement id, to
 * loadCallback. A no-fill passes on the SDK's error code and message instead. placementId and
 * loadCallback must be set before the load answers, and a null callback drops the result.
 */
package com.wc.ads;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeAdListener implements NativeADUnifiedListener {

    public interface NativeLoadCallback {
        void onAdLoaded(String placementId, NativeAdListener listener);

        void onError(int code, String msg);
    }

    public NativeUnifiedAD nativeAd;
    public String placementId;
    public List<NativeUnifiedADData> ads;
    public NativeLoadCallback loadCallback;

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        this.ads = list;
        if (loadCallback != null) {
            loadCallback.onAdLoaded(placementId, this);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (loadCallback != null) {
            loadCallback.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
