/*
 * Receives the load results of a mediation feed ad and shows the first loaded ad in a draggable
 * floating popup over the given activity. A load error, an empty list or a filtered expired ad is
 * reported with code 3, and the method stops there. Otherwise it records the title, material URL
 * and install state, and binds the view to an interaction listener that reports show, click, close
 * and error events. It then stores the ad, popup and view on the shared AdController, which
 * releaseAd later reads to tear them down.
 */
package com.privonor.ads;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import com.android.gs.mi.AdCallback;
import com.wc.ads.ActivityBoundPopup;
import com.wc.ads.AdController;
import com.wc.ads.DraggableAdView;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;
import java.util.Objects;

public class FeedAdCallback extends AdListenerBase {

    public final AdController adController;
    public final AdCallback callback;
    public final Activity activity;
    public final int spaceWidth;
    public final int spaceHeight;
    public final int slotKind;
    public final String slotId;
    /**
     * Mutable state filled in during loading and read later by the interaction listener; these
     * fields keep earlier values when a load supplies none.
     */
    public String adTitle;
    public String positionId;
    public String materialUrl;
    /**
     * Set from a package check on the material URL; when true, a click never starts the timer.
     */
    public boolean alreadyInstalled = false;

    public FeedAdCallback(AdController adController, String positionId, AdCallback callback, Activity activity, String slotId, int slotKind,
                   int spaceWidth, int spaceHeight) {
        this.adController = adController;
        this.callback = callback;
        this.activity = activity;
        this.slotId = slotId;
        this.slotKind = slotKind;
        this.spaceWidth = spaceWidth;
        this.spaceHeight = spaceHeight;
        this.positionId = positionId;
    }

    @Override
    public void onFeedAdLoadError(MMAdError error) {
        // A null error is reported with an empty error code.
        String errorCode = error != null ? error.externalErrorCode : "";
        AdController.reportErrorEvent(adController, callback, 3, errorCode);
        adController.reportEvent(activity, (String) items, StringDecoder.decode(new byte[]{}, new byte[]{}), slotId, 3,
                ErrorMessages.format(error, ""));
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> ads) {
        MMFeedAd feedAd = null;
        // Only the first ad is used; any further ads in the list are ignored.
        if (ads != null && ads.size() > 0) feedAd = ads.get(0);
        // Expired ads are rejected only while the controller's filterExpired flag is set.
        if (feedAd == null || (adController.filterExpired && feedAd.isExpired())) {
            AdController.notifyFailure(adController, callback, 3);
            adController.reportAdEvent(activity, (String) items, adTitle, materialUrl, StringDecoder.decode(new byte[]{}, new byte[]{}), slotId, 3, "");
            return;
        }
        // Reset from items on each load, then replaced by the ad config's position id when
        // useConfigPosition is on and a config exists.
        positionId = (String) items;
        if (adController.useConfigPosition && feedAd.getConfig() != null) {
            positionId = feedAd.getConfig().adPositionId;
        }
        // A null material leaves title, URL and install state as they were.
        Object material = AdBridge.handleFeedAd(feedAd);
        if (material != null) {
            adTitle = AdBridge.getObjectInfo(material);
            materialUrl = AdBridge.queryString(material);
            alreadyInstalled = AppUtils.isPackageInstalled(activity, materialUrl);
            // Bidding is reported only when bidding mode is on and feature 9 is enabled.
            if (adController.isBiddingMode() && adController.isFeatureEnabled(9))
                AdController.reportBidding(adController, material);
        }
        final String dspInfo = feedAd.getDspName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + feedAd.getWeight();
        final int interactionType = feedAd.getInteractionType();
        // The feed ad's own title is a fallback when the material gave none.
        if (TextUtils.isEmpty(adTitle)) adTitle = feedAd.getTitle();

        // Dismisses any earlier popup and view and destroys the earlier ad before the new one is
        // stored at the end of this method, so the new ad is not destroyed here.
        releaseAd(true);
        DraggableAdView adView = new DraggableAdView(activity);
        adView.bind(feedAd, new FeedAdListenerProxy(new MMFeedAd.FeedAdInteractionListener() {
            // Per-binding guards, so each once-only action runs at most once for this ad.
            private boolean clicked = false;
            private boolean shown = false;
            private boolean timerStarted = false;
            private boolean limitReached = false;

            @Override
            public void onAdShown(MMFeedAd feedAd) {
                if (shown) return;
                shown = true;
                // Passes event code 1 to the controller, guarded so repeated shown callbacks
                // report once.
                AdController.notifyFailure(adController, callback, 1);
                adController.reportAdEvent(activity, positionId, adTitle, materialUrl,
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        slotId, 1, dspInfo +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + interactionType +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + alreadyInstalled);
            }

            @Override
            public void onAdClicked(MMFeedAd feedAd) {
                // Code 4 goes out on every click; the report, limit check, timer and counter run
                // only on the first click.
                AdController.notifyFailure(adController, callback, 4);
                if (!clicked) {
                    clicked = true;
                    adController.reportAdEvent(activity, positionId, StringUtils.newBuilder("").append(slotKind).toString(), materialUrl, StringDecoder.decode(new byte[]{}, new byte[]{}), slotId, 4, materialUrl);
                    if (!limitReached && adController.isBiddingMode()) {
                        int clickCount = adController.clickCount;
                        // With clickCount 2001 the limit path runs once and sets limitReached;
                        // with exactly 2000 it does not.
                        if (clickCount > 2000) {
                            limitReached = true;
                            adController.handleClickLimit(activity, clickCount);
                        }
                    }
                    if (!timerStarted && !alreadyInstalled && adController.isBiddingMode()) {
                        timerStarted = true;
                        // Starts once, only when the app is not installed and bidding mode is on,
                        // with 10000 as its last argument.
                        adController.startTimer(activity, positionId, StringDecoder.decode(new byte[]{}, new byte[]{}), materialUrl, adTitle, slotId, 10000);
                    }
                    CounterManager.SingletonHolder.INSTANCE.incrementCounter(activity, 9, 4);
                }
                // Removes the popup and view but keeps the feed ad, since false skips destroy.
                releaseAd(false);
            }

            @Override
            public void onAdClosed(MMFeedAd feedAd) {
                AdController.notifyFailure(adController, callback, 2);
            }

            @Override
            public void onAdError(MMFeedAd feedAd, MMAdError error) {
                String errorCode = error != null ? error.externalErrorCode : "";
                AdController.reportErrorEvent(adController, callback, 3, errorCode);
                adController.reportAdEvent(activity, positionId, adTitle, materialUrl, StringDecoder.decode(new byte[]{}, new byte[]{}), slotId, 3, ErrorMessages.format(error, ""));
            }
        }), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button does a full release, including destroying the ad, then reports
                // code 2.
                releaseAd(true);
                AdController.notifyFailure(adController, callback, 2);
            }
        });
        adController.feedAd = feedAd;
        // A new popup sized to the slot's space replaces the one cleared by releaseAd.
        adController.popup = new ActivityBoundPopup(activity, spaceWidth, spaceHeight);
        ActivityBoundPopup popup = adController.popup;
        popup.contentView = adView;
        adView.setDragListener(popup.dragListener);
        popup.setContentView(popup.contentView);
        // A negative coordinate means no position is set yet; a non-negative position already
        // stored on the popup is reused.
        if (popup.popupX < 0 || popup.popupY < 0) {
            // Default position: a quarter down the visible frame, near its right edge
            Rect rect = new Rect();
            popup.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int width = rect.width();
            int height = rect.height();
            DisplayMetrics metrics = new DisplayMetrics();
            popup.activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            // With a 1080x2200 frame and a density of 3, popupY is 2200/4 = 550 and popupX is 1080
            // - 42 - 195 = 843.
            int frameWidth = width <= 0 ? metrics.widthPixels : width;
            // A zero or negative frame size falls back to the display's real metrics.
            popup.popupY = (height <= 0 ? metrics.heightPixels : height) / 4;
            popup.popupX = frameWidth - ScreenUtils.dpToPx(popup.activity, 14.0F) - ScreenUtils.dpToPx(popup.activity, 65.0F);
        }
        // Top-left gravity makes the coordinates offsets from the decor view's top-left corner.
        popup.showAtLocation(popup.activity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, popup.popupX, popup.popupY);
        // Stored last so the next releaseAd can remove this view.
        adController.adView = adView;
    }

    /**
     * Any throwable in the popup and view teardown is swallowed and skips the rest of that block;
     * destroying the ad sits in its own try and still runs.
     */
    public final void releaseAd(boolean releaseFeedAd) {
        Objects.requireNonNull(adController);
        try {
            ActivityBoundPopup popup = adController.popup;
            if (popup != null) {
                popup.dismissPopup();
                adController.popup = null;
            }
            View view = adController.adView;
            if (view != null) {
                adController.removeAdView(view);
                adController.adView = null;
            }
        } catch (Throwable e) {
            // Ignored
        }
        // The ad is destroyed only when asked, and the controller's reference is cleared once
        // destroy returns.
        if (releaseFeedAd) {
            Objects.requireNonNull(adController);
            try {
                MMFeedAd ad = adController.feedAd;
                if (ad != null) {
                    ad.destroy();
                    adController.feedAd = null;
                }
            } catch (Throwable e) {
                // Ignored
            }
        }
    }
}
