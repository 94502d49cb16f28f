/*
 * Builds a banner ad view from a JSON ad description and reports its life cycle to an AdCallback2
 * listener. bindAd has to run first: it copies JSON fields into the public fields and rejects ads
 * with nothing to show. It then calls buildLayout and addCloseButton, and for native ads it
 * installs a click handler that posts a ClickActionTask to the main thread. buildLayout picks one
 * of two layouts: an icon, title, subtitle, button and corner label when htmlContent is empty, or
 * a WebView showing htmlContent otherwise. The listener gets onAdShow after layout, onAdClosed
 * from the close button, and onAdFailed when validation fails or binding throws.
 */
package com.wc.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privonor.ads.AdCallback2;
import com.privonor.ads.ClickActionTask;
import com.privonor.ads.GradientFactory;
import com.privonor.ads.ImageLoaderManager;
import com.privonor.ads.ScreenUtils;
import com.privonor.ads.StringDecoder;

import org.json.JSONObject;

public class AdBannerView extends AdFrameLayout {

    public AdBannerView(Context context) {
        super(context);
    }

    public String sourceTag;

    /**
     * Icon width-to-height ratio used by buildLayout; getScale replaces values at or below zero
     * with 1.
     */
    public double scale;
    /**
     * Requested banner height in dp, 80 when the JSON omits it; the native layout clamps it
     * through getHeightDip, while the WebView path uses it as is.
     */
    public int height;
    public String iconUrl;
    public String adId;
    public String title;
    public String subtitle;
    public String detailText;
    public String imageUrl;
    public String actionText;
    public String htmlContent;
    public String packageName;
    public long expireTime;
    public String appName;
    /**
     * True only when the JSON integer is exactly 1, so a missing key or 0 both give false; nothing
     * in this class reads it.
     */
    public boolean autoClose = false;

    public AdCallback2 adListener;
    public String landingUrl;
    /**
     * Bound to the main looper, so ClickActionTask runs on the UI thread after the current click
     * event has returned.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Clamps height to the 60 to 150 dp range: 40 gives 60, 100 gives 100, 200 gives 150.
     */
    public int getHeightDip() {
        if (this.height <= 60) {
            return 60;
        } else {
            return this.height >= 150 ? 150 : this.height;
        }
    }

    /**
     * Repairs a non-positive scale in place, so later direct reads of the field also see 1.
     */
    public double getScale() {
        if (scale <= 0) {
            scale = 1;
        }
        return scale;
    }

    // -------------------- 下载View样式 --------------------
    private GradientDrawable getDownloadViewGradientDrawable() {
        // Download button background with a 1 dp stroke and 5 dp corners; both the fill and stroke
        // colors are parsed from StringDecoder output, and Color.parseColor throws on a string it
        // can't parse.
        int strokeWidth = dpToPx(1);
        int radius = dpToPx(5);
        int strokeColor = Color.parseColor(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
        GradientDrawable downLoadViewGradientDrawable = GradientFactory.createSolidDrawable(Color.parseColor(StringDecoder.decode(new byte[] {  }, new byte[] {  })));
        downLoadViewGradientDrawable.setCornerRadius(radius);
        downLoadViewGradientDrawable.setStroke(strokeWidth, strokeColor);
        return downLoadViewGradientDrawable;
    }

    // -------------------- 构建内部布局 --------------------
    public final void buildLayout(Context ctx) {
        // Used only for the corner label's bottom and right margins.
        int margin = dpToPx(5);

        LinearLayout internalContainer = new LinearLayout(ctx);
        internalContainer.setOrientation(LinearLayout.HORIZONTAL);
        internalContainer.setGravity(Gravity.CENTER_VERTICAL);

        // Row width is the shorter screen side, so a landscape screen still gets a portrait-width
        // row; a 2400x1080 px display gives 1080 px.
        int width = 0;
        try {
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            width = dm.widthPixels;
            // This local height shadows the height field and only holds the screen height for the
            // comparison.
            int height = dm.heightPixels;
            if (width > height) {
                width = height;
            }
        } catch (Throwable ex) {
            // If the display metrics can't be read, the width falls back to 300 dp.
            width = ScreenUtils.dpToPx(ctx, 300);
        }

        LinearLayout.LayoutParams parentLpHead = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentLpHead.setMargins(dpToPx(5), dpToPx(2), dpToPx(5), dpToPx(2));
        this.addView(internalContainer, parentLpHead);

        // An empty htmlContent selects the native layout; any other value is shown in a WebView.
        if (TextUtils.isEmpty(htmlContent)) {
            // 图标
            int heightDip = getHeightDip() - 10;
            // The icon is 10 dp shorter than the clamped banner height, and its width is that
            // pixel height times scale; with height 80 and scale 1.5 the icon is 70 dp tall and
            // about 105 dp wide, truncated to whole pixels.
            int iconHeight = dpToPx(heightDip);
            int iconWidth = (int) (getScale() * iconHeight);
            ImageView iconView = new ImageView(ctx);
            LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconWidth, iconHeight);
            iconView.setLayoutParams(iconLp);
            // The gray background stays visible wherever no image has been drawn yet.
            iconView.setBackgroundColor(Color.GRAY);
            internalContainer.addView(iconView);
            ImageLoaderManager.getInstance(ctx).displayImage(iconView, iconUrl);

            LinearLayout textContainer = new LinearLayout(ctx);
            textContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams textContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textContainerParams.setMargins(dpToPx(10), 0, dpToPx(5), 0);
            internalContainer.addView(textContainer, textContainerParams);

            // 标题
            TextView titleView = new TextView(ctx);
            titleView.setTextSize(18);
            titleView.setTextColor(Color.BLACK);
            titleView.setSingleLine(true);
            titleView.setText(title);
            titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textContainer.addView(titleView);

            // 副标题
            TextView subtitleView = new TextView(ctx);
            subtitleView.setTextSize(12);
            subtitleView.setTextColor(Color.GRAY);
            subtitleView.setSingleLine(true);
            subtitleView.setText(subtitle);
            LinearLayout.LayoutParams subtitleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            subtitleLp.topMargin = dpToPx(2);
            subtitleView.setLayoutParams(subtitleLp);
            textContainer.addView(subtitleView);

            // 下载按钮
            TextView downloadButton = new TextView(ctx);
            downloadButton.setTextSize(14);
            downloadButton.setTextColor(Color.WHITE);
            downloadButton.setSingleLine(true);
            downloadButton.setText(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            downloadButton.setBackground(getDownloadViewGradientDrawable());
            FrameLayout.LayoutParams dbLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The button is added to this view rather than the row, right-aligned and vertically
            // centered with a 30 dp right margin.
            dbLp.rightMargin = dpToPx(30);
            dbLp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            downloadButton.setPadding(dpToPx(5), dpToPx(4), dpToPx(5), dpToPx(4));
            downloadButton.setLayoutParams(dbLp);
            this.addView(downloadButton);

            // 右下角标签
            TextView cornerLabel = new TextView(ctx);
            cornerLabel.setTextSize(10);
            cornerLabel.setTextColor(Color.GRAY);
            cornerLabel.setSingleLine(true);
            cornerLabel.setText(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            FrameLayout.LayoutParams atLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            atLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            atLp.bottomMargin = margin;
            atLp.rightMargin = margin;
            cornerLabel.setLayoutParams(atLp);
            this.addView(cornerLabel);
        } else {
            WebView web = WebViewBuilder.createWebView(ctx, adListener);
            int webHeight = ScreenUtils.dpToPx(ctx, height);
            web.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webHeight));
            internalContainer.addView(web);
            // Content that starts with either of two StringDecoder prefixes is loaded as a URL;
            // anything else is rendered as markup through loadDataWithBaseURL with null base and
            // history URLs.
            if (htmlContent.startsWith(StringDecoder.decode(new byte[] {  }, new byte[] {  }))
                    || htmlContent.startsWith(StringDecoder.decode(new byte[] {  }, new byte[] {  }))) {
                web.loadUrl(htmlContent);
            } else {
                web.loadDataWithBaseURL(null,htmlContent, StringDecoder.decode(new byte[] {  }, new byte[] {  }), StringDecoder.decode(new byte[] {  }, new byte[] {  }), null);
            }
        }
        // Fires as soon as the views exist on either path, not when the web page has finished
        // loading.
        if (adListener != null) {
            adListener.onAdShow();
        }
    }



    // -------------------- 添加关闭按钮 --------------------
    public void addCloseButton(ViewGroup container) {
        // A 13 dp close view at the top right with 3 dp padding and 80% opacity; a click hides
        // this banner, detaches it from its parent, then calls onAdClosed even if detaching threw.
        int pad = dpToPx(3);
        int size = dpToPx(13);
        View close = new ShapeCloseView(getContext());
        close.setAlpha(0.8f);
        close.setPadding(pad, pad, pad, pad);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                View banner = AdBannerView.this;
                try {
                    banner.setVisibility(View.GONE);
                    ViewParent parent = banner.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(banner);
                    }
                } catch (Throwable ex) {
                    StringDecoder.decode(new byte[] {  }, new byte[] {  });
                    Log.getStackTraceString(ex);
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        // bindAd passes this view as the container, so the close button sits at this banner's own
        // top-right corner.
        container.addView(close, lp);
    }

    /**
     * Sets the listener and background, then fills fields and builds the UI; each call adds
     * another row and close button without removing earlier ones.
     */
    public void bindAd(JSONObject adJson, AdCallback2 listener) {
        this.adListener = listener;
        this.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[] {  }, new byte[] {  })));

        try {
            // 基本字段
            adId = adJson.optString(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            title = adJson.optString(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            subtitle = adJson.optString(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            packageName = adJson.optString(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            expireTime = adJson.optLong(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            appName = adJson.optString(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            actionText = adJson.optString(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            imageUrl = adJson.optString(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            sourceTag= adJson.optString(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            // Defaults apply when the keys are missing: a height of 80 dp and a scale of 1.
            height = adJson.optInt(StringDecoder.decode(new byte[] {  }, new byte[] {  }), 80);
            scale = adJson.optDouble(StringDecoder.decode(new byte[] {  }, new byte[] {  }), 1);
            autoClose = adJson.optInt(StringDecoder.decode(new byte[] {  }, new byte[] {  }), 0) == 1;
            htmlContent = adJson.optString(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            iconUrl = adJson.optString(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            detailText = adJson.optString(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
            landingUrl = adJson.optString(StringDecoder.decode(new byte[] {  }, new byte[] {  }));

            // 校验是否有要显示的内容
            boolean hasImage = !TextUtils.isEmpty(imageUrl);
            boolean hasAppInfo = !TextUtils.isEmpty(appName);
            boolean hasActionText = !TextUtils.isEmpty(actionText);
            boolean hasHtmlContent = !TextUtils.isEmpty(htmlContent);
            boolean hasIconAndDetail = !TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(detailText);
            // An ad is displayable if it has an image URL, app name, action text or HTML, or both
            // an icon URL and detail text; title and subtitle alone are not enough, and an ad with
            // only iconUrl set is rejected.
            boolean isDisplayable = hasImage || hasAppInfo || hasActionText || hasHtmlContent || hasIconAndDetail;
            if (!isDisplayable) {
                if (adListener != null) {
                    adListener.onAdFailed(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
                }
                // Returns before any view is built, so a rejected ad leaves this view with only
                // its background color.
                return;
            }

            buildLayout(this.getContext());
            addCloseButton(this);
            // Only native banners get a whole-view click handler; HTML banners leave their clicks
            // to the WebView.
            if (TextUtils.isEmpty(htmlContent)) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mainHandler.post(new ClickActionTask(AdBannerView.this));
                    }
                });
            }
        } catch (Throwable tb) {
            // Any exception while parsing or building reaches onAdFailed with its message, which
            // can be null.
            if (adListener != null) {
                adListener.onAdFailed(tb.getMessage());
            }
        }
    }
}
