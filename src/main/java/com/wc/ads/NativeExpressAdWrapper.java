/*
 * Relays each NativeExpressAD listener event to an optional inner listener. Load success and
 * failure are also passed to an optional LoadCallback, together with placementId. The list of
 * views from the latest load is kept in adViews. Callers set the public fields directly; a null
 * listener or loadCallback just skips that notification.
 */
package com.wc.ads;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAdWrapper implements NativeExpressAD.NativeExpressADListener {
    public NativeExpressAD nativeAd;
    public List<NativeExpressADView> adViews;
    public NativeExpressAD.NativeExpressADListener listener;
    public LoadCallback loadCallback;
    public String placementId;

    /**
     * Receives only load outcomes; click, exposure and render events reach listener alone.
     */
    public interface LoadCallback {
        void onLoaded(String placementId, NativeExpressAdWrapper adWrapper);

        void onError(int errorCode, String errorMsg);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        if (listener != null) {
            listener.onADClicked(nativeExpressADView);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (listener != null) {
            listener.onADClosed(nativeExpressADView);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        if (listener != null) {
            listener.onADExposure(nativeExpressADView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        if (listener != null) {
            listener.onADLeftApplication(nativeExpressADView);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> nativeExpressADViews) {
        // Stored before either notification, so a LoadCallback reading adWrapper.adViews sees the
        // new list.
        this.adViews = nativeExpressADViews;
        if (listener != null) {
            listener.onADLoaded(nativeExpressADViews);
        }
        if (loadCallback != null) {
            // Passes this wrapper along with whatever placementId the caller set.
            loadCallback.onLoaded(placementId, this);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (listener != null) {
            listener.onNoAD(adError);
        }
        if (loadCallback != null) {
            // The inner listener gets the full AdError first; LoadCallback receives only its code
            // and message.
            loadCallback.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        if (listener != null) {
            listener.onRenderFail(nativeExpressADView);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        if (listener != null) {
            listener.onRenderSuccess(nativeExpressADView);
        }
    }
}
