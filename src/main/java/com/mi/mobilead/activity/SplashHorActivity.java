/*
 * Loads a splash ad into a full-screen container. The listener is wrapped in a SplashAdForwarder
 * and holds this activity. canProceed decides whether a resume finishes the activity, and outside
 * code can set it through setCanProceed.
 */
package com.mi.mobilead.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.android.mi.Constans;
import com.privonor.ads.SplashAdForwarder;
import com.privonor.ads.SplashAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/** Shows the splash ad over the game and goes back to it once the ad is dismissed, skipped or failed. */
public class SplashHorActivity extends Activity {
    /**
     * Trace: the first onResume sees false and sets it to true, and onPause sets it to false. The
     * next onResume sees false again unless setCanProceed set it to true in between.
     */
    public boolean canProceed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        MMAdSplash splash = new MMAdSplash(this, Constans.SPLASH_POSITION_ID);
        splash.onCreate();
        MMAdConfig config = new MMAdConfig();
        config.setSplashActivity(this);
        config.setSplashContainer(container);
        splash.load(config, new SplashAdForwarder(new SplashAdListener(this)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canProceed) {
            proceed();
        }
        canProceed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canProceed = false;
    }

    public void proceed() {
        finish();
    }

    /**
     * Static setter that lets code outside the activity arm or disarm finishing on the next
     * onResume.
     */
    public static void setCanProceed(SplashHorActivity activity, boolean value) {
        activity.canProceed = value;
    }
}
