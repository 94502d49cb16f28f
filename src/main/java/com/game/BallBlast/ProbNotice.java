/*
 * Places a draggable floating icon over an activity's decor view; tapping it toggles a scrollable
 * text panel. The views are built lazily on the first show call, which also caches decorView, and
 * adding or removing the container is posted to the decor view's queue. The icon's touch listener
 * tells taps from drags with a 5-pixel threshold, keeps the icon on screen while dragging, and
 * snaps it to the nearer side edge on release. A tap calls performClick, whose listener calls
 * toggleInfoBox, and that method positions the panel beside the icon on the side facing the screen
 * center and fades it in or out.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.game.hcrsl.cn.huawei.StringFog;

public class ProbNotice {
    private final Activity context;
    /**
     * Null until the first show; show uses this to decide whether the views still need building.
     */
    private ViewGroup decorView;
    private FrameLayout container;
    private ImageView iconView;
    private ScrollView scrollView;
    private TextView infoView;
    /**
     * Holds the latest non-empty text passed to show or the constructor.
     */
    private String infoText;


    public ProbNotice(Activity context, String infoText) {
        this.context = context;
        this.infoText = infoText;
    }

    public ProbNotice(Activity context) {
        this(context, "");
    }

    /**
     * Adds 0.5 before truncating so the result rounds; for example 58 dp at density 2.75 gives
     * 159.5 + 0.5 = 160 px.
     */
    private int dp2px(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Read from the system display metrics, not from the activity window.
     */
    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupDragLogic() {
        iconView.setOnTouchListener(new View.OnTouchListener() {
            // Raw touch position and icon margins captured on ACTION_DOWN; moves are measured
            // against these, not against the previous move.
            private float dX, dY;
            private boolean isDragging = false;
            private int initialX, initialY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dX = event.getRawX();
                        dY = event.getRawY();
                        initialX = params.leftMargin;
                        initialY = params.topMargin;
                        isDragging = false;
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // While the panel is open the icon stays put, so the panel keeps lining up
                        // with it.
                        if (scrollView.getVisibility() == View.VISIBLE) {
                            return true; // 面板显示时忽略移动
                        }

                        int deltaX = (int) (event.getRawX() - dX);
                        int deltaY = (int) (event.getRawY() - dY);

                        // 防止轻微滑动触发拖动
                        if (Math.abs(deltaX) > 5 || Math.abs(deltaY) > 5) {
                            isDragging = true;
                        }

                        if (isDragging) {
                            // 边界检查
                            int maxX = getScreenWidth() - v.getWidth();
                            int maxY = getScreenHeight() - v.getHeight();

                            params.leftMargin = Math.max(0, Math.min(initialX + deltaX, maxX));
                            params.topMargin = Math.max(0, Math.min(initialY + deltaY, maxY));

                            v.setLayoutParams(params);
                        }
                        return true;

                    case MotionEvent.ACTION_UP:
                        // The listener returns true for ACTION_DOWN, so the view's own click
                        // handling never runs and a tap has to call performClick itself.
                        if (!isDragging) {
                            iconView.performClick(); // 如果是点击操作，触发点击
                        } else {
                            // 拖动结束后自动吸附
                            int screenWidth = getScreenWidth();
                            // Compares the icon's center with the screen center; for example a
                            // margin of 400 plus half of 160 is 480, below 540 on a 1080 px
                            // screen, so the icon snaps left.
                            if (params.leftMargin + v.getWidth()/2 < screenWidth/2) {
                                params.leftMargin = 0; // 左吸附
                            } else {
                                params.leftMargin = screenWidth - v.getWidth(); // 右吸附
                            }

                            v.setLayoutParams(params);
                            // 吸附后提升图标到顶层
                            iconView.bringToFront();
                        }

                        return true;
                }

                // Actions not handled above, such as ACTION_CANCEL, are not consumed.
                return false;
            }
        });
    }

    private void setupViews() {
        // Full-screen container whose children are placed only by their left and top margins.
        container = new FrameLayout(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 创建图标
        iconView = new ImageView(context);
        // Falls back to a platform image when the named drawable is missing from the app package.
        int resId = context.getResources().getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), context.getPackageName());
        if (resId > 0) iconView.setImageResource(resId);
        else iconView.setImageResource(android.R.drawable.ic_menu_report_image);

        int iconSize = dp2px(58);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        iconParams.leftMargin = 0;
        // Starts at the left edge, 70% of the way down; for example 1680 px on a 2400 px tall
        // screen.
        iconParams.topMargin = (int) (getScreenHeight() * 0.7);
        iconView.setLayoutParams(iconParams);
        container.addView(iconView);

        // 创建信息框
        scrollView = new ScrollView(context);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollParams);

        infoView = new TextView(context);
        // A mostly opaque white background (alpha 0xCC) behind black text.
        infoView.setBackgroundColor(0xCCFFFFFF);
        infoView.setTextColor(0xFF000000);
        infoView.setPadding(20, 20, 20, 20);
        infoView.setText(infoText);

        scrollView.addView(infoView);
        // Hidden until the first tap.
        scrollView.setVisibility(View.GONE);
        container.addView(scrollView);

        // 设置点击事件
        iconView.setOnClickListener(v -> toggleInfoBox());

        // 添加拖动逻辑
        setupDragLogic();

        // 确保正确的视图层级
        container.setClipChildren(false);
        container.setClipToPadding(false);
    }

    /**
     * Recomputes the panel position on every toggle from the icon's current margins, so the panel
     * follows wherever the icon was dragged.
     */
    private void toggleInfoBox() {
        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        );

        // 测量文本内容宽度
        infoView.measure(0, 0);
        // measure(0, 0) uses UNSPECIFIED in both directions, giving the text's natural width,
        // which is then capped at 70% of the screen; for example 900 px text on a 1080 px screen
        // becomes 756.
        int textWidth = infoView.getMeasuredWidth();
        scrollParams.width = Math.min(textWidth, (int)(getScreenWidth() * 0.7));
        scrollParams.topMargin = iconParams.topMargin;

        // 根据图标位置决定弹出方向
        if (iconParams.leftMargin + iconView.getWidth()/2 < getScreenWidth()/2) {
            scrollParams.leftMargin = iconParams.leftMargin + iconView.getWidth();
        } else {
            // With the icon on the right, the panel opens to its left; for example icon margin 920
            // and panel width 756 give 164.
            scrollParams.leftMargin = iconParams.leftMargin - scrollParams.width;
        }

        scrollView.setLayoutParams(scrollParams);

        // 切换显示/隐藏
        if (scrollView.getVisibility() == View.VISIBLE) {
            // Fades out over 200 ms and only then sets GONE; the reverse path starts from alpha 0
            // and fades in.
            scrollView.animate()
                .alpha(0f)
                .setDuration(200)
                .withEndAction(() -> scrollView.setVisibility(View.GONE))
                .start();
        } else {
            scrollView.setAlpha(0f);
            scrollView.setVisibility(View.VISIBLE);
            scrollView.animate()
                .alpha(1f)
                .setDuration(200)
                .start();
        }
    }

    /**
     * 隐藏提示悬浮窗
     */
    public void hide() {
        // Only acts when the container is attached; the removal is queued on the decor view rather
        // than done right away.
        if (container.getParent() != null) {
            // 添加隐藏动画
            if (scrollView.getVisibility() == View.VISIBLE) {
                scrollView.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction(() -> scrollView.setVisibility(View.GONE))
                    .start();
            }

            decorView.post(() -> decorView.removeView(container));
        }
    }

    /**
     * 显示提示悬浮窗
     */
    @SuppressWarnings("ConstantConditions")
    public void show(String infoText) {
        if (decorView == null) {
            decorView = (ViewGroup) context.getWindow().getDecorView();
            setupViews();
        }

        // Null or empty text keeps the previous text, so show() simply redisplays.
        if (infoText != null && !infoText.isEmpty()) {
            this.infoText = infoText;
            this.infoView.setText(this.infoText);
        }

        if (container.getParent() == null) {
            decorView.post(() -> {
                // Checked again inside the posted task because several show calls before the queue
                // runs would each post an add, and adding a view that already has a parent throws
                // IllegalStateException.
                if (container.getParent() == null) {
                    decorView.addView(container);
                }
                // Raised each time so the notice stays above views added to the decor view after
                // it.
                container.bringToFront();
                iconView.bringToFront();
            });
        }
    }

    public void show() {
        this.show(null);
    }
}
