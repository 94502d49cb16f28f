// Stand-in for the float-menu library (com.yw.game.floatmenu): its floating logo menu FloatLogoMenu, with the library's
// field names, as the project's AnimUpdateListener, FloatMenuClickListener2 and FloatMenuCountDownTimer use it
// (isExpaned: the row of items is showing; rootView: that row). new FloatLogoMenu(activity, items).show()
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

/**
 * Builds a 48dp logo window a third of the way down the screen and starts the hide timer each time
 * the logo is attached. It routes the logo's touches through onLogoTouch. Movement beyond the
 * touch slop drags the logo. Release after a drag animates x to 0 or screenWidth, depending on
 * whether the logo's centre lies left of mid-screen. A tap without a drag replaces the logo window
 * with the item row at the same position.
 */
public class FloatLogoMenu extends FloatMenu {
    public int mResetLocationValue;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public final Runnable updatePositionRunnable = () -> {
        layoutParams.x = mResetLocationValue;
        snapToEdge();
    };
    public boolean isExpaned;
    public final WindowManager wManager;
    public final View rootView;
    public final DotImageView mFloatLogo;
    public final WindowManager.LayoutParams wmParams;
    public final CountDownTimer mHideTimer;
    public boolean isDraging;
    public int mHintLocation;

    private final int size;
    private final int touchSlop;
    private float downX, downY;
    private int startX, startY;

    public FloatLogoMenu(Activity activity, View... items) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        wManager = activity.getWindowManager();
        screenWidth = metrics.widthPixels;
        size = (int) (48 * metrics.density);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        wmParams = layoutParams = windowParams(size);
        wmParams.y = metrics.heightPixels / 3;
        mFloatLogo = dragHelper = new DotImageView(activity);
        mHideTimer = animator = new FloatMenuCountDownTimer(this, 3000, 1000);
        mFloatLogo.setOnTouchListener((v, event) -> onLogoTouch(event));
        mFloatLogo.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                mHideTimer.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        LinearLayout menu = new LinearLayout(activity);
        menu.setPadding(size / 4, size / 4, size / 4, size / 4);
        for (View item : items) menu.addView(item);
        menu.setOnClickListener(new FloatMenuClickListener2(this));
        rootView = menu;
    }

    public void show() {
        wManager.addView(mFloatLogo, wmParams);
    }

    @Override
    public void snapToEdge() {
        wManager.updateViewLayout(mFloatLogo, wmParams);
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
                startX = wmParams.x;
                startY = wmParams.y;
                mHideTimer.cancel();
                mFloatLogo.setStatus(0);
                mFloatLogo.setDrawDarkBg(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && Math.hypot(dx, dy) < touchSlop) break;
                isDragging = isDraging = true;
                mFloatLogo.setDrag(true, dx, false);
                wmParams.x = startX + (int) dx;
                wmParams.y = startY + (int) dy;
                snapToEdge();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDraging = false;
                if (isDragging) {
                    mHintLocation = wmParams.x + size / 2 < screenWidth / 2 ? 0 : 1;
                    ValueAnimator snap = ValueAnimator.ofInt(wmParams.x, mHintLocation == 0 ? 0 : screenWidth);
                    snap.addUpdateListener(new AnimUpdateListener(this));
                    snap.addListener(new FloatMenuAnimListener(this));
                    snap.setDuration(200);
                    snap.start();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    WindowManager.LayoutParams params = windowParams(WindowManager.LayoutParams.WRAP_CONTENT);
                    params.x = wmParams.x;
                    params.y = wmParams.y;
                    wManager.removeViewImmediate(mFloatLogo);
                    wManager.addView(rootView, params);
                    isExpaned = true;
                }
                break;
        }
        return true;
    }
}
