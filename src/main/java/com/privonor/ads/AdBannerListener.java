/*
 * Receives the com.qq.e banner events for one ad position and forwards each one to the AdManager
 * that owns the banner. Every event is turned into a report and a numeric callback code: 1
 * exposure, 2 closed, 3 no ad, 4 click. The fields are fixed at construction, so each listener
 * serves one position, one callback and one container.
 */
package com.privonor.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;
import com.wc.ads.AdManager;

/**
 * Puts the hub's current com.qq.e banner into the container when it arrives and reports its codes.
 */
public class AdBannerListener implements UnifiedBannerADListener {
    public final AdManager owner;
    public final Activity activity;
    public final String posId;
    public final AdCallback callback;
    public final ViewGroup container;

    public AdBannerListener(AdManager owner, Activity activity, String posId, AdCallback callback,
                            ViewGroup container) {
        this.owner = owner;
        this.activity = activity;
        this.posId = posId;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public void onNoAD(AdError error) {
        // The error code and message are joined with a space into the report text, for example
        // "5004 no fill". The caller still receives only the numeric failure code 3.
        owner.reportEvent(activity, posId, "", "banner", 3, error.getErrorCode() + " " + error.getErrorMsg());
        AdManager.notifyCallback(owner, callback, 3);
    }

    @Override
    public void onADReceive() {
        // The banner view must not already have a parent, because ViewGroup.addView throws in that
        // case. It fills the width and wraps its own height.
        container.addView(owner.bannerAd, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        AdManager.fitViewToScreen(owner, activity, owner.bannerAd);
    }

    @Override
    public void onADExposure() {
        owner.reportEvent(activity, posId, "", "banner", 1, "");
        AdManager.notifyCallback(owner, callback, 1);
    }

    @Override
    public void onADClosed() {
        // The hub's banner and native ads are torn down before the caller hears code 2. A callback
        // that starts a new banner therefore finds the old one already gone.
        owner.destroyBannerAndNative();
        AdManager.notifyCallback(owner, callback, 2);
    }

    @Override
    public void onADClicked() {
        owner.reportEvent(activity, posId, "", "banner", 4, "");
        AdManager.notifyCallback(owner, callback, 4);
    }

    @Override
    public void onADLeftApplication() {
    }
}
