/*
 * Loads a reward video and shows it at once, then turns every later event into a code sent through
 * AdController. On a successful load, a RewardVideoAdForwarder wrapping this object is installed
 * as the interaction listener before showing, so the interaction callbacks below arrive here. Load
 * and runtime errors go through reportErrorEvent with the SDK's external error code. All other
 * events go through report, which calls both reportAdEvent and notifyFailure.
 */
package com.wc.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.privonor.ads.ErrorMessages;
import com.privonor.ads.RewardVideoAdForwarder;
import com.privonor.ads.RewardVideoAdListenerBase;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/** Shows the loaded reward video; codes 1 shown, 4 clicked, 6 reward, 5 video complete, 2 closed, 3 failed. */
public class RewardVideoLoadListener extends RewardVideoAdListenerBase implements MMRewardVideoAd.RewardVideoAdInteractionListener {
    public final AdController controller;
    public final AdCallback callback;
    public final Activity activity;
    public final String info;

    public RewardVideoLoadListener(AdController controller, AdCallback callback, Activity activity, String info) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
        this.info = info;
    }

    private void report(String event, int code, String extra) {
        // The position comes from the inherited items field cast to String. info is passed as the
        // id, and the two empty strings fill the source and key.
        controller.reportAdEvent(activity, (String) items, "", "", event, info, code, extra);
        AdController.notifyFailure(controller, callback, code);
    }

    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
        // A null ad counts as a failed show and reports code 3 instead of showing anything.
        if (ad == null) {
            report("error", 3, "");
            return;
        }
        ad.setInteractionListener(new RewardVideoAdForwarder(this));
        ad.showAd(activity);
    }

    @Override
    public void onRewardVideoAdLoadError(MMAdError error) {
        AdController.reportErrorEvent(controller, callback, 3, error != null ? error.externalErrorCode : "");
        // Besides the error code, the load error is also logged as a reward event, with the error
        // formatted by ErrorMessages and "" given as the default text.
        controller.reportEvent(activity, (String) items, "reward", info, 3, ErrorMessages.format(error, ""));
    }

    @Override
    public void onAdShown(MMRewardVideoAd ad) {
        report("show", 1, "");
    }

    @Override
    public void onAdClicked(MMRewardVideoAd ad) {
        report("click", 4, "");
    }

    @Override
    public void onAdClosed(MMRewardVideoAd ad) {
        report("close", 2, "");
    }

    @Override
    public void onAdVideoComplete(MMRewardVideoAd ad) {
        report("complete", 5, "");
    }

    @Override
    public void onAdVideoSkipped(MMRewardVideoAd ad) {
    }

    @Override
    public void onAdError(MMRewardVideoAd ad, MMAdError error) {
        AdController.reportErrorEvent(controller, callback, 3, error != null ? error.externalErrorCode : "");
    }

    @Override
    public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
        report("reward", 6, "");
    }
}
