/*
 * Drives ImageLoaderManager end to end against a local HTTP server. shown() puts a starting
 * drawable on a fresh ImageView and asks the shared loader to display a URL into it. It then
 * alternates sleeping and draining the main looper until the drawable changes or about two seconds
 * pass. The first test serves a 7×3 PNG twice and counts hits, so the second display must come
 * from a cache rather than the network. The second test points at a closed port and expects the
 * view left alone.
 */
package com.privonor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageLoaderManagerTest {
    static Drawable shown(String url, Drawable before) throws InterruptedException {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(before);
        ImageLoaderManager.getInstance(RuntimeEnvironment.getApplication()).displayImage(view, url);
        // The bound of 100 rounds of 20 ms caps the wait near two seconds. Idling the main looper
        // delivers results the loader posts there. The comparison with before is by identity, so
        // any new drawable ends the wait.
        for (int i = 0; i < 100 && view.getDrawable() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    @Test
    public void displaysTheServedImageThenServesItFromTheDiskCache() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(7, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the OS pick a free port, which is read back through getAddress() to build
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // Sending the body's exact size fixes the response length. The counter records every
            // hit, so a network fetch can be told apart from a cached one.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";
            for (int call = 0; call < 2; call++) {
                Drawable drawable = shown(url, null);
                assertTrue(drawable instanceof BitmapDrawable);
                assertEquals(7, ((BitmapDrawable) drawable).getBitmap().getWidth());
                assertEquals(3, ((BitmapDrawable) drawable).getBitmap().getHeight());
            }
            // One request across two displays means the second call never reached the server.
            assertEquals(1, requests.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unreachableUrlLeavesTheView() throws Exception {
        // Binding and then stopping the server leaves a port that was free a moment ago and now
        // refuses connections, so the load fails quickly instead of hanging.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int port = server.getAddress().getPort();
        server.stop(0);
        Drawable before = new ColorDrawable();
        // A failed load must keep the starting drawable, checked by identity. Because the drawable
        // never changes, this waits out the full two seconds in shown().
        assertSame(before, shown("http://127.0.0.1:" + port + "/ad.png", before));
    }
}
