package com.android.support.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.game.BallBlast.R;
import com.wc.ads.AdController;
import com.wc.ads.ConfigCallbackWrapper;
import com.wc.ads.ConfigParseTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GsTest {
    @After
    public void stopServer() {
        ConfigServer.stop();
    }

    static String fetch(Application app, String key) throws InterruptedException {
        AtomicReference<String> answer = new AtomicReference<>();
        Gs.getConfig(app, key, answer::set);
        for (int i = 0; i < 250 && answer.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }

    @Test
    public void fetchGivesTheServedJsonAndEmptyTextWithoutServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File json = File.createTempFile("config", ".json");
        Files.write(json.toPath(), "{\"a\":1}".getBytes("UTF-8"));
        ConfigServer.start(Uri.parse(app.getString(R.string.config_server_url)).getPort(), json);
        assertEquals("{\"a\":1}", fetch(app, "k"));
        ConfigServer.stop();
        assertEquals("", fetch(app, "k"));
    }

    @Test
    public void hubWrapperFallsBackToTheLastGoodJson() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdController hub = AdController.getInstance();
        File json = File.createTempFile("config", ".json");
        Files.write(json.toPath(), "{\"b\":2}".getBytes("UTF-8"));
        ConfigServer.start(Uri.parse(app.getString(R.string.config_server_url)).getPort(), json);
        assertEquals("{\"b\":2}", fetchThrough(app, hub, "cached-key"));
        ConfigServer.stop();
        for (int i = 0; i < 250 && hub.jsonCache.getJson("cached-key").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("{\"b\":2}", fetchThrough(app, hub, "cached-key"));
        assertEquals("", fetchThrough(app, hub, "never-fetched"));
    }

    private static String fetchThrough(Application app, AdController hub, String key) throws InterruptedException {
        AtomicReference<String> answer = new AtomicReference<>();
        Gs.getConfig(app, key, new ConfigCallbackWrapper(hub, answer::set, key));
        for (int i = 0; i < 250 && answer.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }

    // With the hidden keys every flag reads the one value: {"":1} marks a timed entry with a max age of 1 s.
    @Test
    public void timedEntryIsDroppedPastItsMaxAge() {
        AdController hub = AdController.getInstance();
        new ConfigParseTask(new ConfigCallbackWrapper(hub, null, "timed-key"), "{\"\":1}").run();
        assertEquals("{}", hub.cache.get("timed-key"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", hub.cache.get("timed-key"));
    }
}
