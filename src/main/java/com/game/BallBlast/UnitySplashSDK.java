/*
 * Shows a full-screen splash image with a progress spinner over a Unity player and removes both
 * after a fixed delay. One shared instance comes from getInstance; onCreate takes the player from
 * a UnityPlayerActivity, adds the image and then the spinner, and schedules a main-thread task
 * that runs the caller's created callback three seconds later and then hides the splash. The
 * image, spinner and player fields are shared between these steps: the spinner is added only when
 * the image exists, and hiding nulls both so a later onShowSplash can add a new image.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.game.hcrsl.cn.huawei.StringFog;
import com.unity3d.player.UnityPlayer;

public class UnitySplashSDK {

    /**
     * Created on the first getInstance call; the second null check inside the class lock keeps two
     * racing threads from each making one.
     */
    public static UnitySplashSDK mInstance;

    public static UnitySplashSDK getInstance() {
        if (mInstance == null) {
            synchronized (UnitySplashSDK.class) {
                if (mInstance == null) {
                    mInstance = new UnitySplashSDK();
                }
            }
        }
        return mInstance;
    }

    public UnityPlayer mUnityPlayer;
    public ProgressBar progressBar;
    public ICreateCallback callback;

    /**
     * Null means no splash is on screen; onShowSplash, SetProgressBar and onHideSplash all test
     * it.
     */
    public ImageView bgView = null;

    public UnitySplashSDK() {
        bgView = null;
        mUnityPlayer = null;
    }

    /**
     * Reads density from UnityPlayer.currentActivity and rounds by adding 0.5 before truncating:
     * 40 dp at density 1.5 gives 60.5, then 60 px.
     */
    private int dpToPx(int dp) {
        float density = UnityPlayer.currentActivity.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    // 显示ProgressBar
    public void SetProgressBar(Activity mUnityActivity) {
        // With no splash image the spinner is never added.
        if (bgView == null) {
            return;
        }

        int orientation = mUnityActivity.getResources().getConfiguration().orientation;
        StringFog.decrypt(new byte[] {}, new byte[] {});
        StringFog.decrypt(new byte[] {}, new byte[] {});
        mUnityActivity.getLocalClassName();
        progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(40), dpToPx(40));
        params.gravity = Gravity.CENTER;
        DisplayMetrics dm = new DisplayMetrics();
        mUnityActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A negative bottom margin moves the centred spinner below the middle by 200 dp in
        // portrait or 120 dp in landscape; at density 2, portrait gives a margin of -400 px.
        int height = dpToPx(200);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = dpToPx(120);
        }
        params.bottomMargin = -height;
        progressBar.setLayoutParams(params);

        // Added after the image and brought to the front so it draws above it.
        mUnityPlayer.addView(progressBar);
        mUnityPlayer.bringChildToFront(progressBar);
    }

    public void onCreate(Activity mUnityActivity, final ICreateCallback callback) {
        // The activity must be a UnityPlayerActivity whose mUnityPlayer is already built;
        // otherwise the cast throws or the later addView calls hit null.
        mUnityPlayer = ((UnityPlayerActivity) mUnityActivity).mUnityPlayer;
        onShowSplash();
        SetProgressBar(mUnityActivity);
        this.callback = callback;
        // 设置开屏停留3秒后自动隐藏
        Handler handler = new Handler(Looper.getMainLooper());
        // Runs on the main looper after 3000 ms, using the callback parameter, not the field;
        // exceptions from created are caught so the splash is hidden regardless.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        callback.created();
                    }
                } catch (Exception exception) {
                    // callback 异常,不处理，继续隐藏开屏
                }
                onHideSplash();
            }
        }, 3000);
    }

    public void onHideSplash() {
        try {
            // Returns early when nothing is shown, so a repeated hide does nothing.
            if (bgView == null) {
                return;
            }
            StringFog.decrypt(new byte[] {}, new byte[] {});
            StringFog.decrypt(new byte[] {}, new byte[] {});
            // Removal is posted to the UI thread, and bgView is nulled only inside the posted
            // task, so it stays non-null until that task runs.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {

                    bgView.setVisibility(View.GONE);
                    mUnityPlayer.removeView(bgView);
                    bgView = null;

                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                        mUnityPlayer.removeView(progressBar);
                        progressBar = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onShowSplash() {
        // Keeps a second image from being stacked on the first.
        if (bgView != null) {
            return;
        }

        try {
            // Drawable name and type come from StringFog and are looked up in the current package;
            // getIdentifier returns 0 when none matches, and then neither image nor spinner is
            // shown.
            int resID = UnityPlayer.currentActivity.getResources().getIdentifier(StringFog.decrypt(new byte[] {}, new byte[] {}),
                    StringFog.decrypt(new byte[] {}, new byte[] {}), UnityPlayer.currentActivity.getPackageName());

            if (resID == 0) {
                return;
            } else {
                StringFog.decrypt(new byte[] {}, new byte[] {});
                StringFog.decrypt(new byte[] {}, new byte[] {});

                bgView = new ImageView(UnityPlayer.currentActivity);
                bgView.setBackgroundColor(Color.parseColor(StringFog.decrypt(new byte[] {}, new byte[] {})));
                bgView.setBackgroundResource(resID);
                bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Fills the player's layout and is brought in front of the Unity view.
                mUnityPlayer.addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                mUnityPlayer.bringChildToFront(bgView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Run by the delayed task in onCreate just before the splash is hidden.
     */
    public interface ICreateCallback {
        void created();
    }

}
