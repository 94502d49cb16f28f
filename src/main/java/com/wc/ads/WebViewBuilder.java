/*
 * Builds a transparent WebView with JavaScript, DOM storage, a database and an app cache under the
 * app's cache directory. Every link the page navigates to is sent out to an activity through an
 * intent and counted as an ad click on the given callback.
 */
package com.wc.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privonor.ads.AdCallback2;
import com.privonor.ads.StringDecoder;

/**
 * WebView配置构造器
 * 负责WebView的各项设置（缓存、存储、JS交互、文件访问等）
 */
public class WebViewBuilder {

    public static WebView createWebView(final Context context, final AdCallback2 callback) {
        WebView webView = new WebView(context);
        webView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Mixed content is never allowed, and file URLs may not reach other file or universal
        // origins even though plain file access stays on.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // 设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        // 开启DOM storage API 功能
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDatabaseEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(false);

        // The same path under the app cache directory holds both the app cache and the web
        // database.
        String cacheDirPath = context.getCacheDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, new byte[]{});
        settings.setAppCachePath(cacheDirPath);
        settings.setDatabasePath(cacheDirPath);
        settings.setAppCacheEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Image loading is switched on once the page has finished, in case it was off
                // while loading.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself; each URL is
                // instead handed to the system as an intent and reported through onAdClicked when
                // a callback was given.
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
                view.getContext().startActivity(intent);
                if (callback != null) {
                    callback.onAdClicked();
                }
                return true;
            }
        });
        return webView;
    }
}
