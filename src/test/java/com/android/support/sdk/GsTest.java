package com.android.support.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.game.BallBlast.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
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
}
