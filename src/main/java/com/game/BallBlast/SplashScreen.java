/*
 * Reports splash start and end to a single listener held by a lazily created singleton. attach
 * uses reflection to read a player field from the activity's direct superclass and then a view
 * field from that player, and ties show and hide to that view's window attach and detach. If a
 * field is missing or the view is null, it reports show at once and hide 3000 ms later on the main
 * looper. The listener is read only when an event fires, so it must be set before the events
 * occur; events raised with no listener are dropped.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.game.hcrsl.cn.huawei.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class SplashScreen {
    public interface SplashListener {
        /**
         * Default no-op, so an implementer only has to handle the hide event.
         */
        default void onSplashShow() {}

        void onSplashHide();
    }

    private static SplashScreen instance = null;
    private final static Object LOCKER = new Object();

    private SplashListener splashListener;

    public static SplashScreen attach(Activity activity) {
        try {
            Field playerField = activity.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            playerField.setAccessible(true);

            UnityPlayer unityPlayer = (UnityPlayer) playerField.get(activity);

            Field playerViewField = unityPlayer.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            playerViewField.setAccessible(true);

            View view = (View) playerViewField.get(unityPlayer);

            // A null view is turned into IllegalAccessException so it takes the same timed
            // fallback as a missing field.
            if (view == null) throw new IllegalAccessException();

            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    SplashScreen.onShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    SplashScreen.onHide();
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            onShow();

            // Uses the looper of UnityPlayer.currentActivity, not of the activity passed in, so
            // that static must already be set.
            new Handler(UnityPlayer.currentActivity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onHide();
                }
            }, 3000);
        }

        return SplashScreen.getInstance();
    }

    public static SplashScreen getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) instance = new SplashScreen();
            }
        }

        return instance;
    }

    /**
     * Reads the listener through getInstance, so events report to whatever listener is set at that
     * moment.
     */
    private static void onHide() {
        SplashListener splashListener = getInstance().splashListener;

        if (splashListener != null) splashListener.onSplashHide();
    }

    private static void onShow() {
        SplashListener splashListener = getInstance().splashListener;

        if (splashListener != null) splashListener.onSplashShow();
    }

    public void setSplashListener(SplashListener splashListener) {
        this.splashListener = splashListener;
    }
}
