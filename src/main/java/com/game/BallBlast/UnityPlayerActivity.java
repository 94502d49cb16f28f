/*
 * Hosts a Unity player as the activity's whole content view and forwards lifecycle, configuration,
 * memory, focus and input events to it, while BackgroundMusic is paused, resumed and ended
 * alongside it. onCreate builds the player, attaches a SplashScreen whose hide callback starts the
 * music, and searches UnityPlayer's declared methods by name for a start and a stop method.
 * onStart and onStop invoke those through reflection when found and otherwise fall back to resume
 * and pause. Back key presses go to AD_QuitGame, which finishes the activity only when a second
 * press comes within two seconds of the one that armed it.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.mi.MiActivity;
import com.game.hcrsl.cn.huawei.StringFog;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class UnityPlayerActivity extends MiActivity implements SplashScreen.SplashListener, IUnityPlayerLifecycleEvents {
    public UnityPlayer mUnityPlayer;
    /**
     * SystemClock.elapsedRealtime value of the press that armed the exit; zero until the first
     * press.
     */
    private long exitTime = 0;

    /**
     * Set by the name search in onCreate; stays null when no declared method matches, and onStart
     * and onStop then use resume and pause instead.
     */
    private Method startMethod;
    private Method stopMethod;

    /**
     * Returns true when at most 2000 ms passed since the recorded press; otherwise records now and
     * returns false. Example: presses at 10000, 11500 and 14000 ms give false, true and false,
     * because a true result leaves exitTime at 10000. The activity argument is not read.
     */
    private boolean doubleClickExit(Activity activity) {
        if ((SystemClock.elapsedRealtime() - exitTime) > 2000) {
            exitTime = SystemClock.elapsedRealtime();
            return false;
        } else {
            return true;
        }
    }

    public void AD_QuitGame() {
        try {
            // Posted so the Toast and finish run on the UI thread, whichever thread calls this
            // method.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (doubleClickExit(UnityPlayerActivity.this)) {
                        finish();
                    } else {
                        // A press outside the window only shows a short Toast whose text comes
                        // from StringFog.
                        Toast.makeText(UnityPlayerActivity.this, StringFog.decrypt(new byte[] {}, new byte[] {}), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Throwable t) {

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to the player, before the back-key check.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);

        // Non-up back events run the quit check and return false as unhandled; back key-up falls
        // through to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            AD_QuitGame();
            return false;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AD_QuitGame();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.RGBX_8888);

        // The command-line extra is read, passed through updateUnityCommandLineArguments and
        // stored back in the intent before the player is constructed.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra(StringFog.decrypt(new byte[] {}, new byte[] {})));
        getIntent().putExtra(StringFog.decrypt(new byte[] {}, new byte[] {}), cmdLine);

        // Every other callback dereferences mUnityPlayer, so it has to exist from here on.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Show Splash
        SplashScreen.attach(this).setSplashListener(this);

        // Look up the player's start and stop methods by name
        for (Method method : UnityPlayer.class.getDeclaredMethods()) {
            // Both names come from StringFog; getDeclaredMethods also lists non-public methods,
            // and the loop stops once both are found.
            if (method.getName().equals(StringFog.decrypt(new byte[] {}, new byte[] {}))) {
                startMethod = method;
            } else if (method.getName().equals(StringFog.decrypt(new byte[] {}, new byte[] {}))) {
                stopMethod = method;
            }
            if (startMethod != null && stopMethod != null) {
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Music is ended before the player is destroyed and before super.onDestroy.
        BackgroundMusic.getInstance(this).end();
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the framework handling instead of the player; all other keys are injected
        // into Unity.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);

        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return super.onKeyUp(keyCode, event);
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replace the stored intent so getIntent() returns the newest one.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        // Music pauses and resumes together with the player.
        BackgroundMusic.getInstance(this).pauseBackgroundMusic();
        mUnityPlayer.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        BackgroundMusic.getInstance(this).resumeBackgroundMusic();
        mUnityPlayer.resume();
        super.onResume();
    }

    @Override
    public void onSplashHide() {
        // Music starts only once the splash reports it is hidden.
        BackgroundMusic.getInstance(this).play();
    }

    @Override
    public void onStart() {
        // Invoked with no arguments; any exception is swallowed, so a failed call leaves the
        // player neither started nor resumed here.
        if (startMethod != null) {
            try {
                startMethod.invoke(mUnityPlayer);
            } catch (Throwable t) {
            }
        } else {
            mUnityPlayer.resume();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (stopMethod != null) {
            try {
                stopMethod.invoke(mUnityPlayer);
            } catch (Throwable t) {
            }
        } else {
            mUnityPlayer.pause();
        }
        super.onStop();
    }

    // Low Memory Support
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level reaches the player as low memory; other levels go to the
        // superclass alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // When Unity unloads, the task moves to the background instead of the activity finishing.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent.getAction() != null) {
            StringFog.decrypt(new byte[] {}, new byte[] {});
            StringFog.decrypt(new byte[] {}, new byte[] {});
        } else {
            StringFog.decrypt(new byte[] {}, new byte[] {});
            StringFog.decrypt(new byte[] {}, new byte[] {});
        }
        super.startActivity(intent);
    }

    /**
     * Returns the argument unchanged, so onCreate writes back the same value, null when the extra
     * is absent.
     */
    public String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}
