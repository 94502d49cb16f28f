package com.wc.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.privonor.ads.AdBridge;
import com.privonor.ads.AppLifecycleTracker;
import com.privonor.ads.AppUtils;
import com.privonor.ads.ErrorMessages;
import com.privonor.ads.FallbackChecker;
import com.privonor.ads.FullScreenAdListenerWrapper;
import com.privonor.ads.InterstitialAdListenerBase;
import com.privonor.ads.ReflectionHelper;
import com.privonor.ads.StringDecoder;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Objects;

import org.json.JSONObject;

public class FullScreenLoadListener extends InterstitialAdListenerBase{
    public final AdController controller;
    public final AdCallback callback;
    public final Activity activity;
    public final String adId;
    public final boolean useFlag;
    public final int index;
    public int ecpm=-1;
    public String positionId;
    public String adSource;
    public String adKey;
    public boolean reported=false;
    public boolean failed=false;
    public boolean isBidding=false;
    public Object adObject;
    public boolean selected;

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError e) {
        String err="";
        if (e!=null){
            err=e.externalErrorCode;
        }
        AdController.reportErrorEvent(controller,callback, 3,err);
        controller.reportEvent(activity, (String) items, StringDecoder.decode(new byte[]{}, new byte[]{}),adId, 3, ErrorMessages.format(e,""));
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        if(ad==null||(controller.filterExpired&&ad.isExpired())){
            AdController.notifyFailure(controller,callback, 3);
            controller.reportEvent(activity, (String) items, StringDecoder.decode(new byte[]{}, new byte[]{}), adId, 3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }else{
            if(controller.adRecord!=null){
                controller.adRecord.clear();
            }
            controller.clearPending();
            positionId=(String)items;
            if(controller.useConfigPosition){
                if(ad.getConfig()!=null){
                    positionId=ad.getConfig().adPositionId;
                }
            }
            adObject= AdBridge.handleFullScreenAd(ad);
            if(adObject!=null){
                adSource= AdBridge.getObjectInfo(adObject);
                adKey= AdBridge.queryString(adObject);
                ecpm= AdBridge.getIntResult(adObject);
                isBidding=AppUtils.isPackageInstalled(activity,adKey);
                if(controller.isBiddingMode()&&controller.isFeatureEnabled(2)){
                    AdController.reportBidding(controller,adObject);
                }
            }else {
                if(ReflectionHelper.getInstance().isAvailable()){
                    Object adInfo= ReflectionHelper.invokeMethod(ReflectionHelper.getInstance().target, AdBridge.targetClassName, StringDecoder.decode(new byte[]{}, new byte[]{}),new Class[]{MMFullScreenInterstitialAd.class},new Object[]{ad});
                    JSONObject jsonObject=null;
                    if(adInfo!=null&&adInfo instanceof JSONObject){
                        jsonObject=(JSONObject)adInfo;
                    }
                    if(jsonObject!=null){
                        adSource= AdBridge.getObjectInfo(jsonObject);
                        adKey= AdBridge.queryString(jsonObject);
                    }
                }
            }
            if (controller.hasLoadPermission(2)) {
                if (AppLifecycleTracker.getInstance().isActive && controller.tryShowAd(activity,2,positionId,adSource,adKey, StringDecoder.weightToString(ad.getWeight()),ecpm,isBidding)) {
                    selected=true;
                }
            }
            if(!selected&&controller.isBiddingMode()){
                if(controller.tryFallback(controller.fallbackConfig,2,true)){
                    selected=true;
                }
            }
            if(!selected&&controller.isBiddingMode()){
                FallbackChecker checker=FallbackChecker.Holder.INSTANCE;
                if(checker.checkApp(controller.appContext,positionId,2)||checker.checkHost(controller.hostActivity,positionId,2)){
                    selected=true;
                }
            }
            if(controller.currentAd!=null){
                controller.currentAd.onDestroy();
            }
            controller.currentAd=ad;
            if(controller.adRecord!=null){
                controller.adRecord.record(positionId,adSource,adKey,ecpm,isBidding);
            }
            if(controller.autoReload){
                if(controller.isBiddingMode()){
                    if(Objects.equals(controller.currentRecord, controller.adRecord)){
                        controller.loadWithDelay(0);
                    }
                }else{
                    controller.loadWithDelay(0);
                }
            }
            String dspInfo=ad.getDspName()+StringDecoder.decode(new byte[]{}, new byte[]{})+ad.getWeight();
            boolean shownFromCache=false;
            if (controller.isEnabledFor(2) && controller.tryShowCached(activity, 2,positionId,adSource,adKey, StringDecoder.weightToString(ad.getWeight()),ecpm)) {
                shownFromCache=true;
            }
            boolean blocked=controller.isBlocked(2);
            boolean fallback=false;
            if(!shownFromCache){
                fallback=controller.shouldFallback(2);
            }
            boolean backup=false;
            if(!shownFromCache){
                backup=controller.hasBackup(2);
            }
            ad.setInteractionListener(new FullScreenAdListenerWrapper(new FullScreenAdListener(this,dspInfo, blocked, fallback, backup)));
            AdController.reportResult(controller,selected,index,backup,blocked,2);
            if(controller.tryFallback(controller.pendingFallback,2,true)){
                AdBridge.onFullScreenAdChanged(ad,true);
            }
            ad.showAd(activity);
        }
    }

    public FullScreenLoadListener(AdController adController, String adPositionId, AdCallback adCallback, Activity host, String id, boolean hasFlag, int index) {
        this.controller = adController;
        this.callback = adCallback;
        this.activity = host;
        this.adId = id;
        this.useFlag = hasFlag;
        this.index = index;
        this.positionId = adPositionId;
        this.selected=false;
    }
}
