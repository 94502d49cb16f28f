/*
 * Shows a full-screen overlay with an indeterminate spinner and a localized label over the Unity
 * activity's decor view, pausing the UnityPlayer while the overlay is up. The constructor finds
 * the activity's UnityPlayer by reflection up the class chain; if that fails, mUnityPlayer stays
 * null and both show and hide return without touching the UI. show posts view creation to the UI
 * thread and arms a 5000 ms timer on a main-looper handler whose task removes the overlay and
 * resumes the player; hide cancels that timer and removes the overlay. show(LoadingCallback) uses
 * isLoading under LOCKER to ignore repeat calls until hide clears the flag.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.hcrsl.cn.huawei.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Objects;

public class Loading {
    /**
     * Called right after show(), while LOCKER is still held, so the overlay creation has only been
     * posted and may not be visible yet.
     */
    public interface LoadingCallback  {
        void onLoading(Loading loading);
    }

    /**
     * Bound to the main looper so delayTask runs on the UI thread, the same thread that
     * createLoadingView and hideLoadingView run on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    
    /**
     * One shared instance, because timeout and hide cancel it with removeCallbacks, which matches
     * by identity.
     */
    private final Runnable delayTask = new Runnable() {
        @Override
        public void run() {
            hideLoadingView(true);
        }
    };

    private UnityPlayer mUnityPlayer;
    /**
     * Null whenever no overlay is attached; show uses this to decide between creating and
     * recreating.
     */
    private FrameLayout loadingView;

    @SuppressLint("StaticFieldLeak")
    private static Loading instance = null;
    private final static Object LOCKER = new Object();
    /**
     * Set by show(LoadingCallback) and cleared by hide(boolean).
     */
    private boolean isLoading = false;

    /**
     * Must run on the UI thread; every caller posts it through runOnUiThread. The player is paused
     * before the overlay is built.
     */
    @SuppressWarnings("ConstantConditions")
    private void createLoadingView() {
        mUnityPlayer.pause();

        loadingView = new FrameLayout(UnityPlayer.currentActivity);
        loadingView.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ));

        loadingView.setBackgroundColor(
            UnityPlayer.currentActivity.getResources().getColor(android.R.color.transparent)
        );


        // 创建进度条
        ProgressBar progressBar = new ProgressBar(
            UnityPlayer.currentActivity,
            null, 
            android.R.attr.progressBarStyle
        );
        progressBar.setIndeterminate(true);
        
        // 设置自定义的 loading 图片（如果存在）
        int resId = UnityPlayer.currentActivity.getResources().getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
        // getIdentifier returns 0 when no resource of that name exists, so the platform's default
        // spinner drawable is kept.
        if (resId > 0) {
            progressBar.setIndeterminateDrawable(
                UnityPlayer.currentActivity.getResources().getDrawable(resId)
            );
        }
        
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        progressParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressParams);
        
        loadingView.addView(progressBar);


        // 添加文字
        TextView textView = new TextView(UnityPlayer.currentActivity);
        // Only the first locale in the configuration list decides the label: English gets one
        // text, every other language the other.
        Locale locale = UnityPlayer.currentActivity.getResources().getConfiguration()
            .getLocales().get(0);
        if (locale != null && Locale.ENGLISH.getLanguage().equals(locale.getLanguage()))
            textView.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        else
            textView.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        textView.setTextColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.white));
        textView.setTextSize(18);
        
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textParams.gravity = Gravity.CENTER;
        // With CENTER gravity, an 80-pixel top margin shifts the label below the spinner; the
        // value is raw pixels, not dp.
        textParams.setMargins(0, 80, 0, 0);
        textView.setLayoutParams(textParams);
        
        loadingView.addView(textView);

        // A clickable overlay consumes taps, so they do not reach the views underneath while
        // loading.
        loadingView.setClickable(true);

        decorView().addView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
    }
    
    private ViewGroup decorView() {
        return (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
    }

    /**
     * Lazy creation; the first call runs the constructor, which needs UnityPlayer.currentActivity
     * to be set already.
     */
    public static Loading getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) instance = new Loading();
            }
        }

        return instance;
    }

    /**
     * If no class in the chain has the wanted name, cls ends up null and getDeclaredField throws;
     * the catch below leaves mUnityPlayer null.
     */
    public Loading() {
        Class<?> cls = UnityPlayer.currentActivity.getClass();

        try {
            // 沿继承链查找持有 UnityPlayer 的类
            while (cls != null) {
                if (cls.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{})))
                    break;
                else
                    cls = cls.getSuperclass();
            }

            Field playerField = cls.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            playerField.setAccessible(true); // 设置为可访问私有字段

            mUnityPlayer = (UnityPlayer) playerField.get(UnityPlayer.currentActivity);
        }

        catch (Exception e) {
            // 无法获取 UnityPlayer 时 show() 不做任何事
        }
    }

    /**
     * 隐藏加载视图
     *
     * @param resume 恢复 UnityPlayer
     */
    private synchronized void hideLoadingView(boolean resume) {
        // Returns early when nothing is shown, so repeated hides and a timeout after hide are
        // harmless.
        if (loadingView == null) return;

        loadingView.setVisibility(View.GONE);

        if (mUnityPlayer != null) {
            if (resume) mUnityPlayer.resume();

            decorView().removeView(loadingView);
        }

        loadingView = null;
    }

    public void hide() {
        this.hide(true);
    }

    /**
     * 翻译文本
     *
     * @param text 英文原文
     * @return 翻译
     */
    public String i18n(String text) {
        // Builds a resource name from a prefix plus the lowercased text with spaces replaced, and
        // returns that string resource, or the input unchanged when no such resource exists.
        Resources resources = UnityPlayer.currentActivity.getResources();

        String prefix = StringFog.decrypt(new byte[]{}, new byte[]{});
        int resId = resources.getIdentifier(
            prefix + text.toLowerCase().replace(" ", StringFog.decrypt(new byte[]{}, new byte[]{})),
            StringFog.decrypt(new byte[]{}, new byte[]{}),
            UnityPlayer.currentActivity.getPackageName()
        );

        return resId > 0 ? resources.getString(resId) : text;
    }

    /**
     * Installs a one-shot listener on the decor view: the first child added clears the listener
     * and hides the overlay with resume. Returns false only when there is no decor view.
     */
    public boolean observe() {
        final ViewGroup rootView = (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();

        if (rootView == null) return false;


        rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                String message = StringFog.decrypt(new byte[]{}, new byte[]{}) + child.getClass();

                rootView.setOnHierarchyChangeListener(null);
                hide(true);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                String message = StringFog.decrypt(new byte[]{}, new byte[]{}) + child.getClass();
            }
        });

        return true;
    }

    /**
     * Three cases: no player returns at once; an existing overlay is rebuilt on the UI thread
     * without resuming the player and without re-arming the timer; otherwise a new overlay is
     * built and the 5000 ms timeout starts.
     */
    public Loading show() {
        if (mUnityPlayer == null)
            return this;
        else if (loadingView != null) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView(false);
                    createLoadingView();
                }
            });

            return this;
        }

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createLoadingView();
            }
        });

        timeout(5000);

        return this;
    }

    /**
     * Replaces any pending deadline, so only the latest call counts; for example
     * show().timeout(10000) hides the overlay 10 s after this call instead of 5 s.
     */
    public Loading timeout(int timeout) {
        handler.removeCallbacks(delayTask); // 先取消之前的任务
        handler.postDelayed(delayTask, timeout);

        return this;
    }

    public void hide(final boolean resume) {
        // Cleared before the player check, so show(LoadingCallback) can run again even when no
        // player was found.
        isLoading = false;

        if (mUnityPlayer == null) return;

        handler.removeCallbacks(delayTask); // 取消定时任务

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingView(resume);
            }
        });
    }

    /**
     * The second isLoading check inside LOCKER stops two threads that both passed the first check
     * from showing twice.
     */
    public void show(LoadingCallback loadingCallback) {
        if (isLoading) return;

        synchronized (LOCKER) {
            if (isLoading) return;

            isLoading = true;

            this.show();
            loadingCallback.onLoading(this);
        }
    }
}
