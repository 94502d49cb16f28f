/*
 * Application entry point that records itself in ContextHolder before anything else, registers the
 * lifecycle tracker and starts GameSdk with a TaskRunner. runDeferred is a separate entry point
 * for work that waits for consent; it fetches the device id and only logs it.
 */
package com.game.BallBlast;

import android.app.Application;
import android.util.Log;

import com.privonor.ads.AppLifecycleTracker;
import com.privonor.ads.TaskRunner;

import app.install.probe.ContextHolder;
import app.install.probe.DeviceIdFetcher;

public class GameApp extends Application {
    private static final String TAG = "GameApp";

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.sharedInstance.context = this;
        registerActivityLifecycleCallbacks(AppLifecycleTracker.getInstance());
        GameSdk.initialization(this, new TaskRunner(this));
    }

    /** The start-up work that waits for the privacy consent. */
    public static void runDeferred(GameApp app) {
        new DeviceIdFetcher(id -> Log.i(TAG, "device id: " + id)).fetchDeviceId(app);
    }
}
