/*
 * Handles the result of a native ad load by showing the first loaded ad in a NativeAdView2 inside
 * the given container and recording the ad and its view on the shared AdManager. It then relays
 * the ad's events. Each exposure, click or error is reported through AdManager.reportEvent with an
 * event code. It is also passed to the caller's AdCallback through AdManager.notifyCallback, using
 * 1 for exposure, 4 for an ad click and 3 for errors. The view's own click listener sends 2.
 */
package com.wc.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.privonor.ads.StringDecoder;

import java.util.List;

// 原生广告回调类
public class NativeAdListener2 implements NativeAdListener.NativeLoadCallback {
    public final AdManager adHolder;
    public final Activity activity;
    public final String adId;
    public final AdCallback callback;
    public final ViewGroup container;
    /**
     * Title of the shown ad, kept so click and exposure reports can include it.
     */
    public String adTitle;

    public NativeAdListener2(AdManager holder, Activity activity, String id, AdCallback callback, ViewGroup container) {
        this.adHolder = holder;
        this.activity = activity;
        this.adId = id;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public void onAdLoaded(final String placementId, final NativeAdListener result) {
        try {
            // Banner and native ads already held by the manager are destroyed before the new ad is
            // stored.
            this.adHolder.destroyBannerAndNative();
            List<NativeUnifiedADData> ads = result.ads;
            if (ads != null && ads.size() > 0) {
                this.adHolder.nativeAd = ads.get(0);
            }

            // The view is built only when the manager holds a native ad at this point; otherwise
            // this method sends the caller no code.
            if (this.adHolder.nativeAd != null) {
                final NativeAdView2 adView = new NativeAdView2(this.activity);
                // This view-level click listener tears the ad down and sends code 2 rather than
                // reporting an ad click.
                adView.bindAd(this.adHolder.nativeAd, new View.OnClickListener() {
                    public void onClick(View v) {
                        NativeAdListener2.this.adHolder.destroyBannerAndNative();
                        if (null != NativeAdListener2.this.callback) {
                            AdManager.notifyCallback(NativeAdListener2.this.adHolder, NativeAdListener2.this.callback, 2);
                        }
                    }
                });
                this.container.addView(adView);
                // The view is added to the container before fitViewToScreen sizes it and before it
                // is recorded as nativeContainerView.
                AdManager.fitViewToScreen(this.adHolder, this.activity, adView);
                this.adHolder.nativeContainerView = adView;
                this.adTitle = this.adHolder.nativeAd.getTitle();
                this.adHolder.nativeAd.setNativeAdEventListener(new NativeADEventListener() {
                    public void onADClicked() {
                        NativeAdListener2.this.adHolder.reportEvent(NativeAdListener2.this.activity, placementId, NativeAdListener2.this.adTitle, StringDecoder.decode(new byte[]{}, new byte[]{}), 4, "");
                        if (null != NativeAdListener2.this.callback) {
                            AdManager.notifyCallback(NativeAdListener2.this.adHolder, NativeAdListener2.this.callback, 4);
                        }

                        // After the report and the callback, the click is also recorded against
                        // the ad's title in bannerCooldown.
                        NativeAdListener2.this.adHolder.bannerCooldown.recordClick(NativeAdListener2.this.adTitle);
                    }

                    public void onADError(AdError error) {
                        // Error reports carry no title but include the error code and message
                        // joined by a decoded separator.
                        NativeAdListener2.this.adHolder.reportEvent(NativeAdListener2.this.activity, placementId, "", StringDecoder.decode(new byte[]{}, new byte[]{}), 3, error.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                        if (null != NativeAdListener2.this.callback) {
                            AdManager.notifyCallback(NativeAdListener2.this.adHolder, NativeAdListener2.this.callback, 3);
                        }

                    }

                    public void onADExposed() {
                        NativeAdListener2.this.adHolder.reportEvent(NativeAdListener2.this.activity, placementId, NativeAdListener2.this.adTitle, StringDecoder.decode(new byte[]{}, new byte[]{}), 1, "");
                        if (null != NativeAdListener2.this.callback) {
                            AdManager.notifyCallback(NativeAdListener2.this.adHolder, NativeAdListener2.this.callback, 1);
                        }

                    }

                    public void onADStatusChanged() {
                    }
                });
                // bindAdToView receives the view's clickable views, and the video starts only
                // after binding.
                List<View> clickViews = adView.getClickableViews();
                this.adHolder.nativeAd.bindAdToView(this.activity, adView, null, clickViews);
                adView.playVideo();
            }
        } catch (Throwable err) {
            // Any failure while building or binding the view is reported with the requested ad id
            // rather than the placement id and sent as code 3.
            this.adHolder.reportEvent(this.activity, this.adId, "", StringDecoder.decode(new byte[]{}, new byte[]{}), 3, err.getMessage());
            if (null != this.callback) {
                AdManager.notifyCallback(this.adHolder, this.callback, 3);
            }
        }

    }

    @Override
    public void onError(int code, String msg) {
        // A failed load is reported with its code and message and forwarded as code 3, the same as
        // errors after loading.
        this.adHolder.reportEvent(this.activity, this.adId, "", StringDecoder.decode(new byte[]{}, new byte[]{}), 3, code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
        if (null != this.callback) {
            AdManager.notifyCallback(this.adHolder, this.callback, 3);
        }

    }
}
