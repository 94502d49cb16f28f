package com.privonor.ads;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.wc.ads.ShapeCloseView;

import java.util.Objects;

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
   public void onAdClicked(android.view.View view, int i) {
      if (!this.clicked) {
         this.clicked = true;
         this.manager.reportEvent(this.activity, this.slotId, this.adUnitId, com.privonor.ads.StringDecoder.decode(new byte[0], new byte[0]), 4, com.privonor.ads.StringUtils.newBuilder("").append(this.expressAd.getInteractionType()).toString());
         com.android.gs.mi.AdCallback adcallback1 = this.callback;
         if (adcallback1 != null) {
            adcallback1.result(4);
         }
         com.privonor.ads.AdLoader adloader1 = this.manager;
         Objects.requireNonNull(adloader1);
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
   public void onAdShow(android.view.View view, int i) {
      this.manager.reportEvent(this.activity, this.slotId, this.adUnitId, com.privonor.ads.StringDecoder.decode(new byte[0], new byte[0]), 1, com.privonor.ads.StringUtils.newBuilder("").append(this.expressAd.getInteractionType()).toString());
      com.android.gs.mi.AdCallback adcallback = this.callback;
      if (adcallback != null) {
         adcallback.result(1);
      }
      com.privonor.ads.AdLoader adloader = this.manager;
      if ((adloader.recentSlots.contains(this.adUnitId) || adloader.recentSlots.contains(this.backupSlotId)) && android.os.SystemClock.elapsedRealtime() - this.loadTime < 5000L) {
         com.android.gs.mi.AdCallback adcallback1 = this.callback;
         if (adcallback1 != null) {
            adcallback1.result(12);
         }
      }
      com.privonor.ads.AdLoader adloader1 = this.manager;
      adloader1.recentSlots.remove(this.adUnitId);
      adloader1.recentSlots.remove(this.backupSlotId);
   }

   @Override
   public void onRenderSuccess(android.view.View view, float f, float f1) {
      com.privonor.ads.AdLoader adloader = this.manager;
      adloader.adView = view;
      adloader.expressAd = this.expressAd;
      android.app.Activity activity1 = this.activity;
      android.view.ViewGroup viewgroup = this.container;
      com.privonor.ads.AdLoader adloader1 = this.manager;
      boolean flag = adloader1.usePopup;
      if (flag) {
         try {
            int value = com.privonor.ads.AppUtils.VALUE;
            if (com.privonor.ads.AppLifecycleTracker.getInstance().isActive) {
               android.app.Activity activity2 = this.activity;
               boolean onTop;
               if (activity2 != null) {
                  try {
                     onTop = com.privonor.ads.ActivityUtils.isTopActivity(activity2, activity2.getClass().getName());
                  } catch (Throwable e) {
                     onTop = false;
                  }
               } else {
                  onTop = false;
               }
               // Not in front: show the ad in a popup over the visible activity
               if (!onTop) {
                  int i = this.gravity;
                  android.app.Activity activity3 = com.privonor.ads.ActivityUtils.findVisibleActivity();
                  if (activity3 != null) {
                     if (activity1.getResources().getConfiguration().orientation == 1) {
                        i = 17;
                     }
                     activity1 = activity3;
                  }
                  com.privonor.ads.TimedPopupWindow.dismissCurrent();
                  com.privonor.ads.TimedPopupWindow timedpopupwindow1 = new com.privonor.ads.TimedPopupWindow(activity1, i, 9000L);
                  com.privonor.ads.TimedPopupWindow.current = timedpopupwindow1;
                  timedpopupwindow1.show();
                  android.view.ViewGroup viewgroup1 = timedpopupwindow1.contentLayout;
                  if (viewgroup1 != null) {
                     viewgroup = viewgroup1;
                  }
               }
            }
         } catch (Throwable e) {
            viewgroup = this.container;
            activity1 = this.activity;
         }
      }
      viewgroup.removeAllViews();
      viewgroup.addView(view);
      boolean flag1 = this.expressAd.getInteractionType() != 4;
      int i = this.manager.closeMode;
      if (1 == i || 2 == i && this.expressAd.getInteractionType() == 4) {
         this.addCloseButton(viewgroup, 53, flag1);
      } else {
         int j = this.manager.closeMode;
         if (3 == j) {
            this.bindDislikeCallback(activity1);
            this.addCloseButton(viewgroup, 53, flag1);
         } else {
            this.bindDislikeCallback(activity1);
            if (4 == j) {
               this.addCloseButton(viewgroup, 85, flag1);
            }
         }
      }
   }

   @Override
   public void onRenderFail(android.view.View view, String s, int i) {
      this.manager.reportError(this.activity, this.slotId, com.privonor.ads.StringDecoder.decode(new byte[0], new byte[0]), 3);
      com.android.gs.mi.AdCallback adcallback = this.callback;
      if (adcallback != null) {
         adcallback.result(3);
      }
   }

   public ExpressAdListener(com.privonor.ads.AdLoader adloader, android.app.Activity activity, String s, String s1, com.bytedance.sdk.openadsdk.TTNativeExpressAd tt, com.android.gs.mi.AdCallback adcallback, String s2, long l, android.view.ViewGroup viewgroup, int j) {
      super();
      this.manager = adloader;
      this.activity = activity;
      this.slotId = s;
      this.adUnitId = s1;
      this.expressAd = tt;
      this.callback = adcallback;
      this.backupSlotId = s2;
      this.loadTime = l;
      this.container = viewgroup;
      this.gravity = j;
      this.clicked = false;
      this.shown = false;
      this.backupReported = false;
   }

   public final void bindDislikeCallback(android.app.Activity activity1) {
      android.content.Context context = activity1.getApplicationContext();
      this.expressAd.setDislikeCallback(activity1, new com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback() {
         @Override
         public void onCancel() {
            ExpressAdListener.this.manager.dismiss();
         }

         @Override
         public void onSelected(int i, String s, boolean flag) {
            ExpressAdListener.this.manager.dismiss();
            com.android.gs.mi.AdCallback adcallback = ExpressAdListener.this.callback;
            if (adcallback != null) {
               adcallback.result(2);
            }
            ExpressAdListener adListener = ExpressAdListener.this;
            adListener.manager.reportEvent(context, adListener.slotId, adListener.adUnitId, com.privonor.ads.StringDecoder.decode(new byte[0], new byte[0]), 2, com.privonor.ads.StringConcat2.concat("", s));
         }

         @Override
         public void onShow() {
         }
      });
   }

   public final void addCloseButton(android.view.ViewGroup viewgroup, int gravity, boolean purchased) {
      com.privonor.ads.AdLoader adloader = this.manager;
      View.OnClickListener listener = new android.view.View.OnClickListener() {
         @Override
         public void onClick(android.view.View view) {
            ExpressAdListener adListener = ExpressAdListener.this;
            adListener.manager.dismiss();
            adListener.manager.closeAdView(view);
            com.android.gs.mi.AdCallback adcallback = adListener.callback;
            if (adcallback != null) {
               adcallback.result(2);
            }
         }
      };
      Objects.requireNonNull(adloader);
      android.content.Context context = viewgroup.getContext();
      int i = com.privonor.ads.ScreenUtils.dpToPx(context, purchased ? 5.0f : 3.0f);
      int j = (int)com.privonor.ads.DensityUtils.applyDimension(context, 1, purchased ? 20.0f : 13.0f);
      View view = new ShapeCloseView(context);
      view.setPadding(i, i, i, i);
      android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(j, j);
      int k = (int)com.privonor.ads.DensityUtils.applyDimension(context, 1, 9.0f);
      layoutparams.topMargin = k;
      layoutparams.rightMargin = k;
      layoutparams.gravity = gravity;
      view.setOnClickListener(listener);
      viewgroup.addView(view, layoutparams);
   }
}
