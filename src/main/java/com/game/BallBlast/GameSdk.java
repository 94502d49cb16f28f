/*
 * Static bridge between the game and MiAdManager. initialization, which takes the Application,
 * stores the callbacks that StartActivity uses, writes placement ids into com.android.mi.Constans
 * and registers the app id and key through initApp. Per-activity work, namely the privacy prompt,
 * manager setup and splash, happens later in activityOnCreate. The remaining methods forward exit,
 * interstitial and reward requests to the same MiAdManager instance.
 */
package com.game.BallBlast;

import android.app.Application;
import android.view.Gravity;

import com.android.mi.MiAdCallback;
import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.game.hcrsl.cn.huawei.StringFog;
import com.game.privacy.PrivacyManager;
import com.privonor.ads.CallbackAdapter;

public class GameSdk {
    public static void initialization(Application application, Runnable enter) {
        // The Runnable supplied by the caller is wrapped so that StartActivity can invoke it
        // through this field.
        StartActivity.sUserAgreedPrivacyCallback = new CallbackAdapter(enter);
        // The check is false until the system clock passes a fixed epoch-millisecond threshold,
        // and true from then on.
        StartActivity.onlineStartTimeCallback = () -> System.currentTimeMillis() > 1755878400000L;

        // Only the splash id comes from this package's Constans; the other ids are decoded in
        // place here.
        com.android.mi.Constans.SPLASH_POSITION_ID = Constans.SPLASH_POSITION_ID;
        com.android.mi.Constans.DEFAULT_BANNER_POSITION_ID = StringFog.decrypt(
                new byte[]{}
                ,
                new byte[]{});
        com.android.mi.Constans.SUPPLY_BANNER_POSITION_ID = StringFog.decrypt(
                new byte[]{}
                ,
                new byte[]{});
        com.android.mi.Constans.DEFAULT_INTERSTIAL_POSITION_ID = StringFog.decrypt(
                new byte[]{}
                ,
                new byte[]{});
        com.android.mi.Constans.SUPPLY_INTERSTIAL_POSITION_ID = StringFog.decrypt(
                new byte[]{}
                ,
                new byte[]{});
        com.android.mi.Constans.DEFAULT_RewardVideo_POSITION_ID = StringFog.decrypt(
                new byte[]{}
                ,
                new byte[]{});
        MiAdManager.getInstance().initApp(application, Constans.AppId, Constans.AppKey,
                StringFog.decrypt(
                        new byte[]{}
                        ,
                        new byte[]{}),
                StringFog.decrypt(
                        new byte[]{}
                        ,
                        new byte[]{}));
    }

    public static void activityOnCreate(GameActivity gameActivity) {
        PrivacyManager.getInstance().showFloatPrivacy(gameActivity);
        MiAdManager.getInstance().init(gameActivity, Gravity.BOTTOM, 75);
        MiAdManager.getInstance().showAdSplash(gameActivity);
    }

    public static void exit(GameActivity gameActivity) {
        MiAdManager.getInstance().exit(gameActivity);
    }


    /**
     * Adapts the library's MiAdCallback to MyAdCallback, forwarding success and failure one to
     * one.
     */
    public static void showRewardAd(GameActivity gameActivity, MyAdCallback myAdCallback) {
        MiAdManager.getInstance().displayRewardVideoAd(gameActivity, new MiAdCallback() {
            @Override
            public void onSuccess() {
                myAdCallback.onSuccess();
            }

            @Override
            public void onFailed() {
                myAdCallback.onFailed();
            }
        });
    }

    public static void showInterstitial() {
        MiAdManager.getInstance().showInsert();
    }

    public static void runRunnable(Runnable runnable) {
        // The runnable runs synchronously on the calling thread, with no switch of thread.
        runnable.run();
    }

}
