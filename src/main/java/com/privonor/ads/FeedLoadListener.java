/*
 * Loads one feed ad for the hub and puts it full size into a host view, reporting codes to the
 * game: 1 shown, 2 closed, 3 failed, 4 clicked. The constructor wraps the game callback so that
 * code 2 also takes the ad view off the host. onFeedAdLoaded builds the view by kind and routes
 * its interaction events back here through FeedAdListenerProxy, which posts them to the main
 * thread. The hub's feedAd field holds the ad while it is on screen.
 */
package com.privonor.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.wc.ads.AdController;
import com.wc.ads.FeedAdView2;
import com.wc.ads.FeedAdView3;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

/** Loads a feed ad for the hub and shows it full size in the host: kind 3 in FeedAdView2, the others in FeedAdView3. */
public class FeedLoadListener extends AdListenerBase implements MMFeedAd.FeedAdInteractionListener {
    public final AdController controller;
    public final AdCallback callback;
    public final Activity activity;
    public final String info;
    public final int kind;
    public final ViewGroup host;
    /**
     * The view added to host, or null before a load succeeds and after a close removed it.
     */
    public View adView;

    public FeedLoadListener(final AdController controller, final AdCallback gameCallback, Activity activity, String info, int kind, ViewGroup host) {
        this.controller = controller;
        this.activity = activity;
        this.info = info;
        this.kind = kind;
        this.host = host;
        // Every result goes through this wrapper, so removal on close happens before the game
        // hears of it.
        this.callback = new AdCallback() {
            @Override
            public void result(int code) {
                // A second close finds adView null and only passes the code on.
                if (code == 2 && adView != null) {
                    FeedLoadListener.this.host.removeView(adView);
                    adView = null;
                }
                // Every code, 2 included, then reaches the game callback; notifyFailure skips a
                // null callback.
                AdController.notifyFailure(controller, gameCallback, code);
            }
        };
    }

    @Override
    public void onFeedAdLoadError(MMAdError error) {
        // The callback gets 3 with the SDK's external code, or "" when there is no error object;
        // the log gets the formatted error.
        AdController.reportErrorEvent(controller, callback, 3, error != null ? error.externalErrorCode : "");
        controller.reportEvent(activity, (String) items, "feed", info, 3, ErrorMessages.format(error, ""));
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> ads) {
        // Only the first ad is used; a null or empty list counts as a failure with code 3 and
        // nothing is shown.
        final MMFeedAd ad = ads != null && ads.size() > 0 ? ads.get(0) : null;
        if (ad == null) {
            callback.result(3);
            return;
        }
        // Held on the hub while shown; the close and failure paths clear it.
        controller.feedAd = ad;
        // Events from the view come back to this listener on the main thread through the proxy.
        FeedAdListenerProxy listener = new FeedAdListenerProxy(this);
        try {
            // Kind 3 gets FeedAdView2 whose close click destroys the ad, clears the hub's feedAd
            // and reports 2, which removes the view; every other kind gets FeedAdView3.
            if (kind == 3) {
                FeedAdView2 view = new FeedAdView2(activity, 5);
                view.bindAd(ad, listener, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.destroy();
                        controller.feedAd = null;
                        callback.result(2);
                    }
                });
                adView = view;
            } else {
                FeedAdView3 view = new FeedAdView3(activity, 5);
                view.bindAd(ad, listener, new AdController.FeedDismissHandler(this));
                adView = view;
            }
            // Reached only when binding did not throw, so a failed bind adds nothing to the host.
            host.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Throwable e) {
            ad.destroy();
            controller.feedAd = null;
            callback.result(3);
            controller.reportEvent(activity, (String) items, "feed", info, 3, String.valueOf(e));
        }
    }

    @Override
    public void onAdShown(MMFeedAd ad) {
        controller.reportAdEvent(activity, (String) items, ad.getTitle(), "", "show", info, 1, ad.getDspName());
        // Code 1 tells the game the ad is on screen; the log line carries the title and source
        // name.
        callback.result(1);
    }

    @Override
    public void onAdClicked(MMFeedAd ad) {
        controller.reportAdEvent(activity, (String) items, ad.getTitle(), "", "click", info, 4, "");
        // Code 4 is the click; it is also counted per kind by CounterManager.
        callback.result(4);
        CounterManager.SingletonHolder.INSTANCE.incrementCounter(activity, kind, 4);
    }

    @Override
    public void onAdClosed(MMFeedAd ad) {
        // A close from the SDK takes the same code 2 path as the close button, so the view leaves
        // the host.
        callback.result(2);
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError error) {
        // An interaction error reports 3 but leaves the view on the host.
        AdController.reportErrorEvent(controller, callback, 3, error != null ? error.externalErrorCode : "");
    }
}
