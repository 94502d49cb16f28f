/*
 * Runs FileDownloader against a local HTTP server and checks that a download is kept only when the
 * SHA-256 of its body matches a hex digest in the URL. The callback runs once per successful
 * download, and a target that already exists is not fetched again. A file: URL with the digest
 * after '?' copies a local file and leaves pendingPaths empty. The test registers an SSL context
 * and a digest provider through the JCA under the names the downloader asks for, and always
 * removes them because Security providers are global to the JVM.
 */
package com.privonor.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.MessageDigestSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

// FileDownloader asks for its SSL context and its digest by hidden names, which are their data as text ("" and
// "x_y") and name no algorithm: the test provides algorithms under those names so that the download path runs.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloaderTest {
    /**
     * Every method does nothing or returns null; the context only has to be obtained and
     * initialised, since the server below speaks plain HTTP.
     */
    public static class NoTls extends SSLContextSpi {
        @Override protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom sr) throws KeyManagementException { }
        @Override protected SSLSocketFactory engineGetSocketFactory() { return null; }
        @Override protected SSLServerSocketFactory engineGetServerSocketFactory() { return null; }
        @Override protected SSLEngine engineCreateSSLEngine() { return null; }
        @Override protected SSLEngine engineCreateSSLEngine(String host, int port) { return null; }
        @Override protected SSLSessionContext engineGetServerSessionContext() { return null; }
        @Override protected SSLSessionContext engineGetClientSessionContext() { return null; }
    }

    /**
     * Delegates to the JDK SHA-256, so the digest under the other name equals the hex the test
     * computes itself.
     */
    public static class Sha256 extends MessageDigestSpi {
        private final MessageDigest digest;

        public Sha256() throws Exception {
            digest = MessageDigest.getInstance("SHA-256");
        }

        @Override protected void engineUpdate(byte input) { digest.update(input); }
        @Override protected void engineUpdate(byte[] input, int offset, int len) { digest.update(input, offset, len); }
        @Override protected byte[] engineDigest() { return digest.digest(); }
        @Override protected void engineReset() { digest.reset(); }
    }

    /**
     * The anonymous subclass's initializer registers one service naming the SPI class, which the
     * JCA creates by reflection; this is why the SPI classes are public static with public
     * no-argument constructors.
     */
    private static Provider provider(String type, String algorithm, Class<?> spi) {
        return new Provider("test-" + type, "1", "") {{
            putService(new Service(this, type, algorithm, spi.getName(), null, null));
        }};
    }

    /**
     * Waits for the download task on the downloader's executor, then runs the main looper so a
     * posted callback has run before the caller asserts.
     */
    private static void download(Context app, String url, File target, Runnable callback) throws Exception {
        FileDownloader.download(app, url, target.getPath(), "", callback);
        FileDownloader.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keepsOnlyAFileWhoseDigestTheUrlNamesAndCompletesOnce() throws Exception {
        byte[] body = "payload".getBytes(StandardCharsets.UTF_8);
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port; the handler counts every request so repeated
        // downloads can be told apart.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Provider tls = provider("SSLContext", "", NoTls.class);
        Provider digest = provider("MessageDigest", "x_y", Sha256.class);
        // Only the SSL provider is added now; the digest provider is added later, so the first
        // download runs without any digest algorithm.
        Security.addProvider(tls);
        try {
            Context app = RuntimeEnvironment.getApplication();
            StringBuilder hex = new StringBuilder();
            // Lower-case hex, two digits per byte: byte 0x0a becomes "0a".
            for (byte b : MessageDigest.getInstance("SHA-256").digest(body)) hex.append(String.format("%02x", b));
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            File target = new File(app.getFilesDir(), "dl/file.bin");
            int[] completed = {0};
            Runnable callback = () -> completed[0]++;

            download(app, base + hex, target, callback);
            assertFalse("no digest to check against", target.exists());
            Security.addProvider(digest);
            download(app, base + "file.bin", target, callback);
            assertFalse("the URL names no digest", target.exists());
            // Hex digest plus ".bin" as the last path segment is the form that is checked and
            // kept.
            download(app, base + hex + ".bin", target, callback);
            assertArrayEquals(body, Files.readAllBytes(target.toPath()));
            // Downloading to an existing target makes no request (the count stays 3) and does not
            // run the callback, so across four calls the callback ran once, for the one kept file.
            download(app, base + hex + ".bin", target, callback);
            assertEquals(1, completed[0]);
            assertEquals(3, requests.get());

            File other = new File(app.getFilesDir(), "other.bin");
            // Copies the kept file through a file: URL, with the digest given after '?'.
            download(app, "file:" + target.getPath() + "?" + hex, other, callback);
            assertTrue(FileDownloader.pendingPaths.isEmpty());
        } finally {
            Security.removeProvider(tls.getName());
            Security.removeProvider(digest.getName());
            server.stop(0);
        }
    }
}
