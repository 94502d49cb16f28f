// Stand-in for the float-menu library (com.yw.game.floatmenu): the floating logo menu, under the name the project's
// AnimUpdateListener, FloatMenuClickListener2 and FloatMenuCountDownTimer use. new oO0O00o0(activity, items).show()
// puts the logo at the left screen edge; a drag moves it and on release it snaps to the nearer edge
// (AnimUpdateListener, FloatMenuAnimListener); a tap swaps it for a row of the items, and a tap on that row's
// background swaps back (FloatMenuClickListener2); its timer (FloatMenuCountDownTimer) hides half of it at the edge.
package com.yw.game.floatmenu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.privonor.ads.AnimUpdateListener;
import com.privonor.ads.FloatMenuAnimListener;
import com.privonor.ads.FloatMenuClickListener2;
import com.privonor.ads.FloatMenuCountDownTimer;

public class oO0O00o0 extends FloatMenu {
    public int ଗ;
    public final Handler ౙ = new Handler(Looper.getMainLooper());
    public final Runnable o0ooOoOO = () -> {
        layoutParams.x = ଗ;
        snapToEdge();
    };
    public boolean Ӗ;
    public final WindowManager ࠊ;
    public final View o0o0O0OO;
    public final DotImageView ࠂ;
    public final WindowManager.LayoutParams ݥ;
    public final CountDownTimer Ⴆ;
    public boolean o0oO0oOo;
    public int oOOo0OO;

    private final int size;
    private final int touchSlop;
    private float downX, downY;
    private int startX, startY;

    public oO0O00o0(Activity activity, View... items) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        ࠊ = activity.getWindowManager();
        screenWidth = metrics.widthPixels;
        size = (int) (48 * metrics.density);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        ݥ = layoutParams = windowParams(size);
        ݥ.y = metrics.heightPixels / 3;
        ࠂ = dragHelper = new DotImageView(activity);
        Ⴆ = animator = new FloatMenuCountDownTimer(this, 3000, 1000);
        ࠂ.setOnTouchListener((v, event) -> onLogoTouch(event));
        ࠂ.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Ⴆ.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        LinearLayout menu = new LinearLayout(activity);
        menu.setPadding(size / 4, size / 4, size / 4, size / 4);
        for (View item : items) menu.addView(item);
        menu.setOnClickListener(new FloatMenuClickListener2(this));
        o0o0O0OO = menu;
    }

    public void show() {
        ࠊ.addView(ࠂ, ݥ);
    }

    @Override
    public void snapToEdge() {
        ࠊ.updateViewLayout(ࠂ, ݥ);
    }

    private static WindowManager.LayoutParams windowParams(int side) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(side, side,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        return params;
    }

    private boolean onLogoTouch(MotionEvent event) {
        float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = ݥ.x;
                startY = ݥ.y;
                Ⴆ.cancel();
                ࠂ.setStatus(0);
                ࠂ.setDrawDarkBg(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && Math.hypot(dx, dy) < touchSlop) break;
                isDragging = o0oO0oOo = true;
                ࠂ.setDrag(true, dx, false);
                ݥ.x = startX + (int) dx;
                ݥ.y = startY + (int) dy;
                snapToEdge();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                o0oO0oOo = false;
                if (isDragging) {
                    oOOo0OO = ݥ.x + size / 2 < screenWidth / 2 ? 0 : 1;
                    ValueAnimator snap = ValueAnimator.ofInt(ݥ.x, oOOo0OO == 0 ? 0 : screenWidth);
                    snap.addUpdateListener(new AnimUpdateListener(this));
                    snap.addListener(new FloatMenuAnimListener(this));
                    snap.setDuration(200);
                    snap.start();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    WindowManager.LayoutParams params = windowParams(WindowManager.LayoutParams.WRAP_CONTENT);
                    params.x = ݥ.x;
                    params.y = ݥ.y;
                    ࠊ.removeViewImmediate(ࠂ);
                    ࠊ.addView(o0o0O0OO, params);
                    Ӗ = true;
                }
                break;
        }
        return true;
    }
}
