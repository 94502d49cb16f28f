/*
 * Activity that connects the game engine's calls to GameSdk's ad helpers. onCreate sets up the
 * privacy prompt, the ad manager and the splash screen. ShowRewardAd hands Loading a
 * CallbackAdapter built on this activity. showRewardAdWithLoading runs the reward ad, reports the
 * outcome to Helper and hides the loading view.
 */
package com.game.BallBlast;

import android.os.Bundle;
import android.view.Window;

import com.game.hcrsl.cn.huawei.StringFog;
import com.math.test.Helper;
import com.privonor.ads.CallbackAdapter;

public class GameActivity extends UnityPlayerActivity {

    /**
     * These flags are fixed: reward video ads are enabled and interstitials are disabled.
     */
    public boolean getVideoFlag() {
        return true;
    }

    public boolean getIntersFlag() {
        return false;
    }

    public String reqeustChannelValue() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is added, so it is placed ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The ad and privacy setup runs only after the base activity has finished creating itself.
        GameSdk.activityOnCreate(this);
        UnitySplashSDK.getInstance().onCreate(this, null);
    }

    @Override
    public void AD_QuitGame() {
        GameSdk.exit(this);
    }


    public void showInterstitial() {
        String TAG = StringFog.decrypt(
                new byte[]{}
                ,
                new byte[]{});
        String interstitialAd = StringFog.decrypt(
                new byte[]{}
                ,
                new byte[]{});
        GameSdk.showInterstitial();
    }

    public static void showRewardAdWithLoading(GameActivity activity, Loading loading) {
        activity.showRewardAdWithCallback(loading);
    }


    private void showRewardAdWithCallback(Loading loading) {
        GameSdk.showRewardAd(this, new MyAdCallback() {
            @Override
            public void onSuccess() {
                // Helper receives 1 on success and 0 on failure, and the loading view is hidden on
                // both paths.
                Helper.setADCallback(1);
                loading.hide();
            }

            @Override
            public void onFailed() {
                Helper.setADCallback(0);
                loading.hide();
            }
        });
    }

    public void ShowRewardAd() {
        String TAG = StringFog.decrypt(
                new byte[]{}
                ,
                new byte[]{});
        String interstitialAd = StringFog.decrypt(
                new byte[]{}
                ,
                new byte[]{});
        Loading.getInstance().show(new CallbackAdapter(this));
    }

    public void ReciveMessageFromUnity(int type, String label) {
    }

}
