package com.privonor.ads;

import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.wc.ads.ShapeCloseView;

public class ExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {
   public final android.app.Activity activity;
   public final com.android.gs.mi.AdCallback callback;
   public final android.view.ViewGroup container;
   public final com.bytedance.sdk.openadsdk.TTNativeExpressAd expressAd;
   public final int gravity;
   public boolean backupReported;
   public boolean shown;
   public boolean clicked;
   public final String backupSlotId;
   public final long loadTime;
   public final AdLoader manager;
   public final String slotId;
   public final String adUnitId;

   @Override
   public void onAdClicked(android.view.View view, int type) {
      if (!this.clicked) {
         this.clicked = true;
         this.manager.reportEvent(this.activity, this.slotId, this.adUnitId, com.privonor.ads.StringDecoder.decode(new byte[0], new byte[0]), 4, com.privonor.ads.StringUtils.newBuilder("").append(this.expressAd.getInteractionType()).toString());
         if (this.callback != null) {
            this.callback.result(4);
         }
         if (com.privonor.ads.FeatureFlags.isEnabled()) {
            if (!this.shown) {
               this.shown = true;
               com.wc.ads.AdController.SdkHolder.INSTANCE.onBarClick(this.activity);
            }
            if (!this.backupReported && !android.text.TextUtils.isEmpty(this.backupSlotId)) {
               this.backupReported = true;
               com.wc.ads.AdController.SdkHolder.INSTANCE.loadWithTimeout(this.activity, this.slotId, com.privonor.ads.StringDecoder.decode(new byte[0], new byte[0]), this.backupSlotId, this.adUnitId, com.privonor.ads.StringDecoder.decode(new byte[0], new byte[0]), 10000);
            }
         }
      }
   }

   @Override
   public void onAdShow(android.view.View view, int type) {
      this.manager.reportEvent(this.activity, this.slotId, this.adUnitId, com.privonor.ads.StringDecoder.decode(new byte[0], new byte[0]), 1, com.privonor.ads.StringUtils.newBuilder("").append(this.expressAd.getInteractionType()).toString());
      if (this.callback != null) {
         this.callback.result(1);
      }
      if ((this.manager.recentSlots.contains(this.adUnitId) || this.manager.recentSlots.contains(this.backupSlotId)) && android.os.SystemClock.elapsedRealtime() - this.loadTime < 5000L) {
         if (this.callback != null) {
            this.callback.result(12);
         }
      }
      this.manager.recentSlots.remove(this.adUnitId);
      this.manager.recentSlots.remove(this.backupSlotId);
   }

   @Override
   public void onRenderSuccess(android.view.View view, float width, float height) {
      this.manager.adView = view;
      this.manager.expressAd = this.expressAd;
      android.app.Activity targetActivity = this.activity;
      android.view.ViewGroup targetContainer = this.container;
      if (this.manager.usePopup) {
         try {
            if (com.privonor.ads.AppLifecycleTracker.getInstance().isActive) {
               boolean onTop;
               if (this.activity != null) {
                  try {
                     onTop = com.privonor.ads.ActivityUtils.isTopActivity(this.activity, this.activity.getClass().getName());
                  } catch (Throwable e) {
                     onTop = false;
                  }
               } else {
                  onTop = false;
               }
               // Not in front: show the ad in a popup over the visible activity
               if (!onTop) {
                  int popupGravity = this.gravity;
                  android.app.Activity visibleActivity = com.privonor.ads.ActivityUtils.findVisibleActivity();
                  if (visibleActivity != null) {
                     if (targetActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        popupGravity = Gravity.CENTER;
                     }
                     targetActivity = visibleActivity;
                  }
                  com.privonor.ads.TimedPopupWindow.dismissCurrent();
                  com.privonor.ads.TimedPopupWindow popup = new com.privonor.ads.TimedPopupWindow(targetActivity, popupGravity, 9000L);
                  com.privonor.ads.TimedPopupWindow.current = popup;
                  popup.show();
                  android.view.ViewGroup popupLayout = popup.contentLayout;
                  if (popupLayout != null) {
                     targetContainer = popupLayout;
                  }
               }
            }
         } catch (Throwable e) {
            targetContainer = this.container;
            targetActivity = this.activity;
         }
      }
      targetContainer.removeAllViews();
      targetContainer.addView(view);
      boolean largeCloseButton = this.expressAd.getInteractionType() != 4;
      int closeMode = this.manager.closeMode;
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
   public void onRenderFail(android.view.View view, String msg, int code) {
      this.manager.reportError(this.activity, this.slotId, com.privonor.ads.StringDecoder.decode(new byte[0], new byte[0]), 3);
      if (this.callback != null) {
         this.callback.result(3);
      }
   }

   public ExpressAdListener(com.privonor.ads.AdLoader manager, android.app.Activity activity, String slotId, String adUnitId, com.bytedance.sdk.openadsdk.TTNativeExpressAd expressAd, com.android.gs.mi.AdCallback callback, String backupSlotId, long loadTime, android.view.ViewGroup container, int gravity) {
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

   public final void bindDislikeCallback(android.app.Activity activity) {
      android.content.Context context = activity.getApplicationContext();
      this.expressAd.setDislikeCallback(activity, new com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback() {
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
            manager.reportEvent(context, slotId, adUnitId, com.privonor.ads.StringDecoder.decode(new byte[0], new byte[0]), 2, com.privonor.ads.StringConcat2.concat("", value));
         }

         @Override
         public void onShow() {
         }
      });
   }

   public final void addCloseButton(android.view.ViewGroup parent, int gravity, boolean large) {
      View.OnClickListener listener = new android.view.View.OnClickListener() {
         @Override
         public void onClick(android.view.View view) {
            manager.dismiss();
            manager.closeAdView(view);
            if (callback != null) {
               callback.result(2);
            }
         }
      };
      android.content.Context context = parent.getContext();
      int padding = com.privonor.ads.ScreenUtils.dpToPx(context, large ? 5.0f : 3.0f);
      int size = (int)com.privonor.ads.DensityUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, large ? 20.0f : 13.0f);
      View closeView = new ShapeCloseView(context);
      closeView.setPadding(padding, padding, padding, padding);
      android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(size, size);
      int margin = (int)com.privonor.ads.DensityUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 9.0f);
      layoutParams.topMargin = margin;
      layoutParams.rightMargin = margin;
      layoutParams.gravity = gravity;
      closeView.setOnClickListener(listener);
      parent.addView(closeView, layoutParams);
   }
}
