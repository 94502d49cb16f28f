/*
 * Shows a full-screen overlay on an activity's window with two layers: a loading panel near the
 * top, and a centred white panel with a report text, a spinner, a message, a confirm text and
 * footers. The white panel starts invisible. A task posted on the overlay shows it after five
 * seconds when a confirm listener was given, then removes the top panel. The single instance keeps
 * the overlay, top panel and pending task in fields shared by show and dismiss, so show first
 * tears down any earlier overlay and dismiss detaches the current one.
 */
package com.privonor.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wc.ads.LoadingCircleView;

public class TipOverlay {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile TipOverlay sInstance;
    public LinearLayout panelLayout;
    public FrameLayout overlayLayout;
    /**
     * Pending reveal task of the latest show call; the next show call cancels it before posting
     * its own.
     */
    public Runnable dismissTask;
    public TextView messageView;
    
    /**
     * Creates the single instance lazily; the second null check inside the lock stops two racing
     * threads from each making one.
     */
    public static TipOverlay getInstance() {
        if (sInstance == null) {
            synchronized (TipOverlay.class) {
                if (sInstance == null) {
                    sInstance = new TipOverlay();
                }
            }
        }
        return sInstance;
    }

    /**
     * Builds and attaches a new overlay on each call. confirmListener goes to the confirm text and
     * also decides whether the white panel is ever shown. overlayClickListener receives taps on
     * the background that no clickable child takes.
     */
    public void show(final Activity activity, final View.OnClickListener confirmListener, final View.OnClickListener overlayClickListener) {
        // Everything runs inside one try, so a failure partway through is swallowed and the views
        // already added stay on screen.
        try {
            // Hides and detaches the previous overlay before the field is overwritten, so repeated
            // calls don't stack layers on the window.
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.GONE);
                removeFromParent(overlayLayout);
            }
            // This 10 dp value is reused for the side and bottom padding of both panels, the
            // confirm text's horizontal padding and the action row's top margin.
            final int padding = ScreenUtils.dpToPx(activity, 10.0F);
            FrameLayout overlay = new FrameLayout(activity);
            overlay.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
            ViewGroup.LayoutParams overlayParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            overlay.setOnClickListener(overlayClickListener);
            overlayLayout = overlay;
            // The overlay goes straight onto the decor view so it covers the whole window;
            // addContentView is used only when the decor view is not a ViewGroup.
            View decorView = activity.getWindow().getDecorView();
            if (decorView == null || !(decorView instanceof ViewGroup)) {
                activity.addContentView(overlay, overlayParams);
            } else {
                ((ViewGroup) decorView).addView(overlay, overlayParams);
            }

            LinearLayout linearLayout = new LinearLayout(activity);
            panelLayout = linearLayout;
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setPadding(padding, 0, padding, padding);
            // Places the loading panel 50 dp from the top and centred horizontally, while the
            // white panel is centred in the overlay.
            panelParams.topMargin = ScreenUtils.dpToPx(activity, 50.0F);
            panelParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            linearLayout.setLayoutParams(panelParams);
            overlay.addView(linearLayout);

            LoadingCircleView panelLoadingView = new LoadingCircleView(activity);
            int panelLoadingSize = ScreenUtils.dpToPx(activity, 30.0F);
            linearLayout.addView(panelLoadingView, new ViewGroup.LayoutParams(panelLoadingSize, panelLoadingSize));

            TextView messageTextView = new TextView(activity);
            messageTextView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            messageTextView.setTextColor(Color.WHITE);
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            LinearLayout.LayoutParams messageTextViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            messageTextViewParams.gravity = Gravity.CENTER;
            linearLayout.addView(messageTextView, messageTextViewParams);


            // The white panel that holds the report text, a second spinner, the message, the
            // action row and the footer.
            LinearLayout buttonLayout  = new LinearLayout(activity);
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            buttonLayout.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            buttonLayout.setPadding(padding, 0, padding, padding);
            buttonLayoutParams.gravity = Gravity.CENTER;
            buttonLayout.setLayoutParams(buttonLayoutParams);
            buttonLayout.setBackgroundColor(Color.WHITE);
            overlay.addView(buttonLayout);

            TextView reportTextView = new TextView(activity);
            // Underlines the text by adding the underline flag to the existing paint flags,
            // keeping any flags already set.
            reportTextView.setPaintFlags(reportTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            reportTextView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            reportTextView.setTextColor(Color.GRAY);
            reportTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            int halfPadding = ScreenUtils.dpToPx(activity, 5.0F);
            reportTextView.setPadding(halfPadding, halfPadding, halfPadding, halfPadding);
            LinearLayout.LayoutParams reportTextViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            reportTextViewParams.gravity = Gravity.LEFT | Gravity.TOP;
            reportTextViewParams.topMargin = ScreenUtils.dpToPx(activity, 5.0F);
            reportTextViewParams.leftMargin = ScreenUtils.dpToPx(activity, 5.0F);
            buttonLayout.addView(reportTextView, reportTextViewParams);
            // This click listener makes the report text consume its taps, so they open the privacy
            // flow instead of reaching the overlay listener.
            reportTextView.setOnClickListener(new PrivacyClickListener(activity));

            LoadingCircleView loadingView = new LoadingCircleView(activity);
            int size = ScreenUtils.dpToPx(activity, 30.0F);
            buttonLayout.addView(loadingView, new ViewGroup.LayoutParams(size, size));
            TextView messageText = new TextView(activity);
            messageText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            messageText.setTextColor(Color.BLACK);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            messageView = messageText;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            buttonLayout.addView(messageText, layoutParams);


            LinearLayout actionLayout = new LinearLayout(activity);
            actionLayout.setOrientation(LinearLayout.VERTICAL);
            actionLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams actionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The same params object gets its gravity and top margin a few lines later; this still
            // takes effect because layout reads the params after show returns.
            buttonLayout.addView(actionLayout,actionLayoutParams);

            TextView confirmTextView = new TextView(activity);
            confirmTextView.setBackground(createButtonBackground(activity));
            confirmTextView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            confirmTextView.setTextColor(Color.WHITE);
            confirmTextView.setOnClickListener(confirmListener);
            confirmTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            confirmTextView.setPadding(padding, halfPadding, padding, halfPadding);
            actionLayoutParams.gravity = Gravity.CENTER;
            actionLayoutParams.topMargin = padding;
            actionLayout.addView(confirmTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Hidden until the delayed task runs; INVISIBLE rather than GONE keeps its space in
            // the layout.
            buttonLayout.setVisibility(View.INVISIBLE);

            // Cancels a reveal still pending from an earlier call. If it ran, it would read the
            // panelLayout field, which now points at this call's panel, and detach that panel
            // early.
            if (dismissTask != null) overlay.removeCallbacks(dismissTask);
            // After the delay, reveal the button linearLayout and drop the loading linearLayout
            dismissTask = new Runnable() {
                @Override
                public void run() {
                    // The panel is shown only when a confirm listener exists. With null, the white
                    // panel stays hidden, but the top panel is still removed, leaving just the
                    // background.
                    if (confirmListener != null && buttonLayout != null)
                        buttonLayout.setVisibility(View.VISIBLE);
                    // Reads the field, not a local, so it acts on whichever panel is current when
                    // the task runs.
                    if (panelLayout != null)
                        removeFromParent(panelLayout);
                }
            };
            // Runs the reveal 5000 ms after show, through the overlay's message queue.
            overlay.postDelayed(dismissTask, 5000L);
            TextView footerDesc = new TextView(activity);
            LinearLayout.LayoutParams footerParamsDesc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            footerDesc.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            footerDesc.setTextColor(Color.GRAY);
            footerDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            actionLayout.addView(footerDesc, footerParamsDesc);

            if(!TextUtils.isEmpty("")||!TextUtils.isEmpty("")) {
                LinearLayout subLayout = new LinearLayout(activity);
                subLayout.setOrientation(LinearLayout.VERTICAL);
                subLayout.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams subLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                subLayoutParams.topMargin = padding;
                buttonLayout.addView(subLayout,subLayoutParams);
                if (!TextUtils.isEmpty("")) {
                    TextView msg = new TextView(activity);
                    msg.setText("" + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    msg.setTextColor(Color.BLACK);
                    msg.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    msg.setSingleLine(false);
                    subLayout.addView(msg);
                }
                if (!TextUtils.isEmpty("")) {
                    TextView msg = new TextView(activity);
                    msg.setText("" + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    msg.setSingleLine(false);
                    msg.setTextColor(Color.BLACK);
                    msg.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    LinearLayout.LayoutParams secondMsgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    secondMsgParams.topMargin = halfPadding;
                    subLayout.addView(msg, secondMsgParams);
                }
            }
            TextView footerText = new TextView(activity);
            LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            footerParams.topMargin = halfPadding;
            footerText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            footerText.setTextColor(Color.BLACK);
            footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            buttonLayout.addView(footerText, footerParams);
        } catch (Throwable e) {
        }
    }

    /**
     * Hides and detaches the current overlay. It does nothing before the first show, and a repeat
     * call finds no parent and only hides the overlay again.
     */
    public void dismiss() {
        try {
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.GONE);
                removeFromParent(overlayLayout);
                overlayLayout.removeCallbacks(dismissTask);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Builds the confirm text's background: a solid rounded rectangle with 5 dp corners and a 1 dp
     * outline, each colour parsed by Color.parseColor. A bad colour string throws, and show's
     * catch swallows the error.
     */
    public final GradientDrawable createButtonBackground(Context context) {
        int width = ScreenUtils.dpToPx(context, 1f);
        int radius = ScreenUtils.dpToPx(context, 5f);
        int strokeColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        GradientDrawable normal = GradientFactory.createSolidDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        normal.setCornerRadius(radius);
        normal.setStroke(width, strokeColor);
        return normal;
    }

    /**
     * Detaches a view when its parent is a ViewGroup. Null views and views without a parent are
     * left alone, and any error is swallowed.
     */
    public final void removeFromParent(View view) {
        if (view == null)
            return;
        try {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        } catch (Throwable e) {
        }
    }
}
