package com.wc.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privonor.ads.GradientFactory;
import com.privonor.ads.ImageLoaderManager;
import com.privonor.ads.EmptyFeedVideoListener;
import com.privonor.ads.StringDecoder;
import com.privonor.ads.RemoveViewOnClickListener;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class DraggableAdView extends FrameLayout {
    public MMFeedAd feedAd;
    public View.OnClickListener clickListener;
    public MMFeedAd.FeedAdInteractionListener interactionListener;

    public boolean dragging = false;
    public float lastX;
    public float lastY;
    public float touchSlop;
    public DragListener dragListener;
    private static int getDefaultHeightDip() {
        return 60;
    }

    public DraggableAdView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void bind(MMFeedAd feedAd, MMFeedAd.FeedAdInteractionListener interactionListener, View.OnClickListener clickListener) {
        this.feedAd = feedAd;
        this.clickListener = clickListener;
        this.interactionListener = interactionListener;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);

        Context context = getContext();
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        container.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER;
        addView(container, linearLayoutParams);

        int height = dipToPx(getDefaultHeightDip());
        int width = height;
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        container.addView(imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        List<MMAdImage> mImageList = feedAd.getImageList();
        if (mImageList != null && mImageList.size() > 0) {
            MMAdImage mmAdImage = mImageList.get(0);
            ImageLoaderManager.getInstance(context).displayImage(imageView, mmAdImage.getUrl());
            float ratio = 1.5F;
            if ((mmAdImage.getWidth() > 0) && (mmAdImage.getHeight() > 0)) {
                ratio = (mmAdImage.getWidth() * 1.0f / mmAdImage.getHeight());
            }

            layoutParams.width = (int) (height * ratio);
            layoutParams.height = height;
        } else {
            MMAdImage icon = feedAd.getIcon();
            if (icon != null && !TextUtils.isEmpty(icon.getUrl())) {
                ImageLoaderManager.getInstance(context).displayImage(imageView, icon.getUrl());
            }
        }

        int closeSize = dipToPx(14);
        int margin = dipToPx(3);

        String brand = feedAd.getBrand();
        TextView markView = new TextView(context);
        markView.setTextSize(8);
        markView.setTextColor(Color.WHITE);
        markView.setSingleLine(true);
        String brandText = StringDecoder.decode(new byte[]{}, new byte[]{});
        markView.setText(brandText);
        markView.setBackgroundColor(Color.argb(80, 0, 0, 0));
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        textLayoutParams.rightMargin = dipToPx(3f);
        textLayoutParams.bottomMargin = dipToPx(1f);
        markView.setLayoutParams(textLayoutParams);
        addView(markView);

        List<View> clickViews = new ArrayList<View>();
        clickViews.add(this);
        List<View> creativeViews = new ArrayList<View>();
        creativeViews.add(this);
        feedAd.registerView(context, this, container, clickViews, creativeViews,
                new FrameLayout.LayoutParams(0, 0),
                this.interactionListener, new EmptyFeedVideoListener());

        // add close button
        View closeView = createCloseView(margin, closeSize);
        addView(closeView, closeView.getLayoutParams());
    }

    private View createCloseView(int margin, int closeSize) {
        final int padding = margin;
        View closeView = new ShapeCloseView(getContext());
        closeView.setPadding(padding, padding, padding, padding);
        margin = dipToPx(5f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(closeSize, closeSize);
        params.topMargin = params.rightMargin = margin;
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        closeView.setLayoutParams(params);

        if (clickListener == null) {
            clickListener = new RemoveViewOnClickListener(this);
        }

        AdController controller = AdController.SdkHolder.INSTANCE;
        // the close button only reacts when the controller's switch 9 is not active
        if (!controller.isBiddingMode() || !controller.isFeatureEnabled(9)){
            closeView.setOnClickListener(clickListener);
        }

        return closeView;
    }

    private GradientDrawable getDownloadViewGradientDrawable() {
        int borderSize = dipToPx(1);
        int radius = dipToPx(5);

        int borderColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int backgroundColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // 简单的按钮背景
        GradientDrawable gradientDrawable = GradientFactory.createSolidDrawable(backgroundColor);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(borderSize, borderColor);
        return gradientDrawable;
    }

    public int dipToPx(float dip) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetrics);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int act = ev.getActionMasked();
        switch (act) {
            case MotionEvent.ACTION_DOWN: {
                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getRawX() - lastX;
                float dy = ev.getRawY() - lastY;
                if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int act = ev.getActionMasked();
        switch (act) {
            case MotionEvent.ACTION_DOWN: {
                dragging = false;
                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getRawX() - lastX;
                float dy = ev.getRawY() - lastY;
                if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                    dragging = true;
                    lastX = ev.getRawX();
                    lastY = ev.getRawY();
                    if (dragListener != null) {
                        // move the owning popup by the drag distance
                        ActivityBoundPopup popup = ((ActivityBoundPopup.DragHandler) dragListener).popup;
                        popup.update(popup.popupX = (int) (popup.popupX + dx),
                                popup.popupY = (int) (popup.popupY + dy), -1, -1);
                    }
                }
            }
            break;

        }
        if (dragging) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public interface DragListener {

    }


}
