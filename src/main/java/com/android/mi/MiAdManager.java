/*
 * Singleton that checks StartActivity's online supplier before every ad call. It initializes the
 * ad SDKs, shows a banner with a fallback id, opens the splash screen, and loads reward and
 * interstitial ads. init must run before showInsert, because the interstitial is built on the
 * activity that init stores. online() is checked again on each call, so if the supplier turns true
 * later, later calls go ahead.
 */
package com.android.mi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.mi.mobilead.activity.SplashHorActivity;
import com.privonor.ads.AdLoader;
import com.privonor.ads.AdLoader2;
import com.privonor.ads.AppUtils;
import com.privonor.ads.InitListener;
import com.privonor.ads.ScreenUtils;
import com.wc.ads.AdController;
import com.wc.ads.AdManager;
import com.wc.ads.FullScreenLoadListener;
import com.wc.ads.RewardVideoLoadListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;

/** The game's ad facade over the mediation SDK (ids in Constans); it also starts the three ad hubs. */
public class MiAdManager {
    private static final MiAdManager INSTANCE = new MiAdManager();

    /**
     * init sets this even when offline, so showInsert can use it later; it is null until init
     * runs.
     */
    public Activity activity;

    public static MiAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false while no supplier is installed, so ads stay off by default.
     */
    private static boolean online() {
        return StartActivity.onlineStartTimeCallback != null && StartActivity.onlineStartTimeCallback.getAsBoolean();
    }

    /**
     * Starts the mediation SDK with appId and the app's name, then starts AdLoader2 with
     * pangleAppId.
     */
    public void initApp(Application application, String appId, String appKey, String pangleAppId, String s4) {
        if (!online()) {
            return;
        }
        MiMoNewSdk.init(application, appId, AppUtils.getAppName(application),
                new MIMOAdSdkConfig.Builder().setDebug(false).build(), new InitListener());
        AdLoader2.init(application, pangleAppId, null);
    }

    /** Keeps the activity, shows the banner at the gravity (bannerHeight dp high) and starts the hubs. */
    public void init(final Activity activity, int gravity, int bannerHeight) {
        this.activity = activity;
        if (!online()) {
            return;
        }
        // The banner container is added over the existing content, full width and bannerHeight dp
        // high, at the given gravity. For example, BOTTOM gravity with 50 gives a 50 dp strip
        // along the bottom edge.
        final FrameLayout banner = new FrameLayout(activity);
        activity.addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(activity, bannerHeight), gravity));
        final AdController hub = AdController.getInstance();
        hub.dispatchType0(activity, Constans.DEFAULT_BANNER_POSITION_ID, "", banner, new AdCallback() {
            @Override
            public void result(int code) {
                // Code 3 means failure, so the banner is retried once with the SUPPLY id and no
                // callback; a second failure ends there.
                if (code == 3) {
                    hub.dispatchType0(activity, Constans.SUPPLY_BANNER_POSITION_ID, "", banner, null, "", 0);
                }
            }
        }, "", 0);
        hub.start(activity);
        AdManager.getInstance().start(activity);
        AdLoader.getInstance().start(activity);
    }

    public void showAdSplash(Activity activity) {
        if (online()) {
            activity.startActivity(new Intent(activity, SplashHorActivity.class));
        }
    }

    public void exit(Activity activity) {
        activity.finish();
    }

    /** onSuccess once the reward is earned; onFailed on an error or a close without reward. */
    public void displayRewardVideoAd(Activity activity, final MiAdCallback callback) {
        if (!online()) {
            // Being offline counts as a failure, so the caller always gets an answer.
            callback.onFailed();
            return;
        }
        String id = Constans.DEFAULT_RewardVideo_POSITION_ID;
        MMAdRewardVideo video = new MMAdRewardVideo(activity, id);
        video.onCreate();
        MMAdConfig config = new MMAdConfig();
        config.setRewardVideoActivity(activity);
        RewardVideoLoadListener listener = new RewardVideoLoadListener(AdController.getInstance(), new AdCallback() {
            // Prevents a second answer: once a deciding code has arrived, later codes are ignored.
            boolean answered;

            @Override
            public void result(int code) {
                // Only 6 (reward), 2 (closed) and 3 (failed) decide the outcome. For example, a
                // close (2) that follows the reward (6) is dropped because answered is already
                // true, so the caller sees a single onSuccess.
                if (answered || (code != 6 && code != 2 && code != 3)) {
                    return;
                }
                answered = true;
                if (code == 6) {
                    callback.onSuccess();
                } else {
                    callback.onFailed();
                }
            }
        }, activity, "");
        listener.items = id;
        video.load(config, listener);
    }

    /** The interstitial on the activity from init: the DEFAULT id, then the SUPPLY id when that fails. */
    public void showInsert() {
        // Also skipped when init has not yet stored an activity.
        if (!online() || activity == null) {
            return;
        }
        loadInterstitial(Constans.DEFAULT_INTERSTIAL_POSITION_ID, new AdCallback() {
            @Override
            public void result(int code) {
                if (code == 3) {
                    // The callback here is null, so a failure of the SUPPLY id triggers nothing
                    // further.
                    loadInterstitial(Constans.SUPPLY_INTERSTIAL_POSITION_ID, null);
                }
            }
        });
    }

    /**
     * Builds, configures and loads one interstitial on the stored activity. The callback, which
     * may be null, is handed to FullScreenLoadListener along with the id.
     */
    private void loadInterstitial(String id, AdCallback callback) {
        MMAdFullScreenInterstitial interstitial = new MMAdFullScreenInterstitial(activity, id);
        interstitial.onCreate();
        MMAdConfig config = new MMAdConfig();
        config.setInsertActivity(activity);
        FullScreenLoadListener listener = new FullScreenLoadListener(AdController.getInstance(), id, callback, activity, "", false, 0);
        listener.items = id;
        interstitial.load(config, listener);
    }
}
