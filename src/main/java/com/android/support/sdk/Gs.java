/*
 * Each getConfig call starts a new thread that makes one blocking GET and then posts a
 * ResultDispatcher, carrying the callback and the text, to the main looper. fetch adds the key as
 * a query parameter, reads the whole body and trims it. A non-200 status, a timeout or any other
 * exception gives the empty string.
 */
package com.android.support.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.game.BallBlast.R;
import com.privonor.ads.ResultDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches a config text for a key from the config server over HTTP and answers
 * {@link ConfigCallback#onResult} on the main thread, with "" when nothing came.
 * The server's address is the string resource {@code config_server_url}.
 */
public class Gs {
    private static final String TAG = "Gs";

    public interface ConfigCallback {
        void onResult(String json);
    }

    public static void getConfig(Context context, String key, ConfigCallback callback) {
        // The server address is read on the calling thread, before the worker starts.
        String base = context.getString(R.string.config_server_url);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> main.post(new ResultDispatcher(callback, fetch(base, key))), "gs-config").start();
    }

    static String fetch(String base, String key) {
        HttpURLConnection connection = null;
        try {
            // The Uri builder encodes the key; for example, key "a b" becomes key=a%20b in the
            // query.
            String url = Uri.parse(base).buildUpon().appendQueryParameter("key", key).build().toString();
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting waits at most 5 s, and the read limit applies to each read rather than to
            // the whole body.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name()).trim();
            }
        } catch (Exception e) {
            Log.w(TAG, "config fetch failed: " + e);
            return "";
        } finally {
            // connection is still null if building the URL or opening the connection failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
