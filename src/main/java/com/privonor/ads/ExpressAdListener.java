/*
 * Handles the events of one TTNativeExpressAd on behalf of an AdLoader. It reports show, click and
 * render-failure events through the loader, passes result codes to an optional AdCallback, and on
 * a successful render places the ad view into a container. One listener is built per ad with its
 * slot ids, load time and target container, and it keeps per-ad flags so that click handling runs
 * once. A successful render stores the view and the ad in the loader's fields, may move the ad
 * into a TimedPopupWindow, and then adds a close button, a dislike callback or both, as the
 * loader's closeMode decides.
 */
package com.privonor.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.wc.ads.AdController;
import com.wc.ads.ShapeCloseView;

public class ExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {
   public final Activity activity;
   public final AdCallback callback;
   public final ViewGroup container;
   public final TTNativeExpressAd expressAd;
   public final int gravity;
   /**
    * These three guards are set only inside onAdClicked. clicked makes click handling run once,
    * shown limits onBarClick to one call, and backupReported limits the backup load to one
    * request.
    */
   public boolean backupReported;
   public boolean shown;
   public boolean clicked;
   public final String backupSlotId;
   /**
    * onAdShow compares this against SystemClock.elapsedRealtime, so the value must come from that
    * same clock.
    */
   public final long loadTime;
   public final AdLoader manager;
   public final String slotId;
   public final String adUnitId;

   @Override
   public void onAdClicked(View view, int type) {
      // Later clicks on the same ad are ignored entirely, including their reports.
      if (!this.clicked) {
         this.clicked = true;
         this.manager.reportEvent(this.activity, this.slotId, this.adUnitId, StringDecoder.decode(new byte[0], new byte[0]), 4, StringUtils.newBuilder("").append(this.expressAd.getInteractionType()).toString());
         if (this.callback != null) {
            this.callback.result(4);
         }
         // With the feature flag on, the first click also calls onBarClick. When a backup slot id
         // is present, it also starts one load of that slot, passing 10000 as the timeout.
         if (FeatureFlags.isEnabled()) {
            if (!this.shown) {
               this.shown = true;
               AdController.SdkHolder.INSTANCE.onBarClick(this.activity);
            }
            if (!this.backupReported && !TextUtils.isEmpty(this.backupSlotId)) {
               this.backupReported = true;
               AdController.SdkHolder.INSTANCE.loadWithTimeout(this.activity, this.slotId, StringDecoder.decode(new byte[0], new byte[0]), this.backupSlotId, this.adUnitId, StringDecoder.decode(new byte[0], new byte[0]), 10000);
            }
         }
      }
   }

   @Override
   public void onAdShow(View view, int type) {
      this.manager.reportEvent(this.activity, this.slotId, this.adUnitId, StringDecoder.decode(new byte[0], new byte[0]), 1, StringUtils.newBuilder("").append(this.expressAd.getInteractionType()).toString());
      if (this.callback != null) {
         this.callback.result(1);
      }
      // Code 12 is sent only when one of this ad's slot ids is still listed in recentSlots and the
      // show comes within 5000 of loadTime. For example, an ad loaded at 100000 and shown at
      // 103000 gives 3000, which qualifies.
      if ((this.manager.recentSlots.contains(this.adUnitId) || this.manager.recentSlots.contains(this.backupSlotId)) && SystemClock.elapsedRealtime() - this.loadTime < 5000L) {
         if (this.callback != null) {
            this.callback.result(12);
         }
      }
      // Both ids are removed after every show, so code 12 can fire at most once until something
      // adds them to recentSlots again.
      this.manager.recentSlots.remove(this.adUnitId);
      this.manager.recentSlots.remove(this.backupSlotId);
   }

   @Override
   public void onRenderSuccess(View view, float width, float height) {
      this.manager.adView = view;
      this.manager.expressAd = this.expressAd;
      Activity targetActivity = this.activity;
      ViewGroup targetContainer = this.container;
      // The popup path applies only while the app is tracked as active and this listener's
      // activity is not the top one. A null activity, or a check that throws, counts as not on
      // top.
      if (this.manager.usePopup) {
         try {
            if (AppLifecycleTracker.getInstance().isActive) {
               boolean onTop;
               if (this.activity != null) {
                  try {
                     onTop = ActivityUtils.isTopActivity(this.activity, this.activity.getClass().getName());
                  } catch (Throwable e) {
                     onTop = false;
                  }
               } else {
                  onTop = false;
               }
               // Not in front: show the ad in a popup over the visible activity
               if (!onTop) {
                  int popupGravity = this.gravity;
                  // If another activity is visible, the popup is shown there, centred when the
                  // original activity is in portrait. Otherwise it is built on the original
                  // activity with the configured gravity.
                  Activity visibleActivity = ActivityUtils.findVisibleActivity();
                  if (visibleActivity != null) {
                     if (targetActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        popupGravity = Gravity.CENTER;
                     }
                     targetActivity = visibleActivity;
                  }
                  // Only one popup is kept in TimedPopupWindow.current. The previous one is
                  // dismissed before the new one, created with 9000, takes its place.
                  TimedPopupWindow.dismissCurrent();
                  TimedPopupWindow popup = new TimedPopupWindow(targetActivity, popupGravity, 9000L);
                  TimedPopupWindow.current = popup;
                  popup.show();
                  ViewGroup popupLayout = popup.contentLayout;
                  if (popupLayout != null) {
                     targetContainer = popupLayout;
                  }
               }
            }
         } catch (Throwable e) {
            // Any failure in the popup path falls back to the listener's own container and
            // activity.
            targetContainer = this.container;
            targetActivity = this.activity;
         }
      }
      // The container is cleared first, so that only this ad view and any close button added below
      // remain in it.
      targetContainer.removeAllViews();
      targetContainer.addView(view);
      boolean largeCloseButton = this.expressAd.getInteractionType() != 4;
      int closeMode = this.manager.closeMode;
      // closeMode chooses the controls. Mode 1 adds a top-right close button, and mode 2 does the
      // same only for interaction type 4. Mode 3 binds the dislike callback and adds a top-right
      // button. Any other value binds the dislike callback, and mode 4 also adds a bottom-right
      // button. For example, mode 2 with type 4 gives a small top-right button and no dislike
      // callback, because largeCloseButton is false for type 4.
      if (1 == closeMode || 2 == closeMode && this.expressAd.getInteractionType() == 4) {
         this.addCloseButton(targetContainer, Gravity.TOP | Gravity.RIGHT, largeCloseButton);
      } else {
         if (3 == closeMode) {
            this.bindDislikeCallback(targetActivity);
            this.addCloseButton(targetContainer, Gravity.TOP | Gravity.RIGHT, largeCloseButton);
         } else {
            this.bindDislikeCallback(targetActivity);
            if (4 == closeMode) {
               this.addCloseButton(targetContainer, Gravity.BOTTOM | Gravity.RIGHT, largeCloseButton);
            }
         }
      }
   }

   @Override
   public void onRenderFail(View view, String msg, int code) {
      // A render failure reports and forwards code 3 and leaves the container untouched.
      this.manager.reportError(this.activity, this.slotId, StringDecoder.decode(new byte[0], new byte[0]), 3);
      if (this.callback != null) {
         this.callback.result(3);
      }
   }

   public ExpressAdListener(AdLoader manager, Activity activity, String slotId, String adUnitId, TTNativeExpressAd expressAd, AdCallback callback, String backupSlotId, long loadTime, ViewGroup container, int gravity) {
      super();
      this.manager = manager;
      this.activity = activity;
      this.slotId = slotId;
      this.adUnitId = adUnitId;
      this.expressAd = expressAd;
      this.callback = callback;
      this.backupSlotId = backupSlotId;
      this.loadTime = loadTime;
      this.container = container;
      this.gravity = gravity;
      this.clicked = false;
      this.shown = false;
      this.backupReported = false;
   }

   /**
    * Cancelling the dislike dialog only dismisses the ad. Choosing an option also sends code 2 and
    * reports the chosen value, using the application context taken before the callback is
    * registered.
    */
   public final void bindDislikeCallback(Activity activity) {
      Context context = activity.getApplicationContext();
      this.expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
         @Override
         public void onCancel() {
            ExpressAdListener.this.manager.dismiss();
         }

         @Override
         public void onSelected(int position, String value, boolean enforce) {
            ExpressAdListener.this.manager.dismiss();
            if (callback != null) {
               callback.result(2);
            }
            manager.reportEvent(context, slotId, adUnitId, StringDecoder.decode(new byte[0], new byte[0]), 2, StringConcat2.concat("", value));
         }

         @Override
         public void onShow() {
         }
      });
   }

   /**
    * When large, the button is 20 dip with padding from dpToPx(5); otherwise it is 13 dip with
    * padding from dpToPx(3). Top and right margins are 9 dip. A click dismisses the ad, passes the
    * close button view to closeAdView and sends code 2.
    */
   public final void addCloseButton(ViewGroup parent, int gravity, boolean large) {
      View.OnClickListener listener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            manager.dismiss();
            manager.closeAdView(view);
            if (callback != null) {
               callback.result(2);
            }
         }
      };
      Context context = parent.getContext();
      int padding = ScreenUtils.dpToPx(context, large ? 5.0f : 3.0f);
      int size = (int)DensityUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, large ? 20.0f : 13.0f);
      View closeView = new ShapeCloseView(context);
      closeView.setPadding(padding, padding, padding, padding);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
      int margin = (int)DensityUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 9.0f);
      layoutParams.topMargin = margin;
      layoutParams.rightMargin = margin;
      layoutParams.gravity = gravity;
      closeView.setOnClickListener(listener);
      parent.addView(closeView, layoutParams);
   }
}
