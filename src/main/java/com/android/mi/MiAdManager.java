package com.android.mi;

import android.app.Activity;
import android.app.Application;

public class MiAdManager {
    private static final MiAdManager INSTANCE = new MiAdManager();

    public static MiAdManager getInstance() {
        return INSTANCE;
    }

    private static boolean online() {
        return StartActivity.onlineStartTimeCallback != null && StartActivity.onlineStartTimeCallback.getAsBoolean();
    }

    public void initApp(Application application, String appId, String appKey, String s3, String s4) {
    }

    public void init(Activity activity, int gravity, int height) {
    }

    public void showAdSplash(Activity activity) {
    }

    public void exit(Activity activity) {
        activity.finish();
    }

    public void displayRewardVideoAd(Activity activity, MiAdCallback callback) {
        if (online()) {
            callback.onSuccess();
        } else {
            callback.onFailed();
        }
    }

    public void showInsert() {
    }
}
