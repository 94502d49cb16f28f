/*
 * Tests the config fetch path against a local ConfigServer that serves a temporary JSON file on
 * the port of the config_server_url resource. Gs.getConfig returns the served body, or an empty
 * string when the server is down. AdController.requestConfig with a ConfigCallbackWrapper falls
 * back to the last good JSON for its key. Both the controller's timed cache and AdLoader's answer
 * from cache until their max age passes, and since answers arrive asynchronously, the helper polls
 * while idling the main looper.
 */
package com.android.support.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.game.BallBlast.R;
import com.privonor.ads.AdLoader;
import com.privonor.ads.TimedCache;
import com.wc.ads.AdController;
import com.wc.ads.ConfigCallbackWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class GsTest {
    @After
    public void stopServer() {
        // Stops the server after each test so the next test can bind the same port.
        ConfigServer.stop();
    }

    private static File serve(String body) throws Exception {
        File json = File.createTempFile("config", ".json");
        Files.write(json.toPath(), body.getBytes("UTF-8"));
        Application app = RuntimeEnvironment.getApplication();
        ConfigServer.start(Uri.parse(app.getString(R.string.config_server_url)).getPort(), json);
        return json;
    }

    /** Runs the request and waits for its answer on the main thread. */
    static String answer(Consumer<Gs.ConfigCallback> request) throws InterruptedException {
        AtomicReference<String> answer = new AtomicReference<>();
        request.accept(answer::set);
        // Waits at most 250 rounds of 20 ms, about 5 seconds, and returns null if no answer came.
        for (int i = 0; i < 250 && answer.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }

    @Test
    public void fetchGivesTheServedJsonAndEmptyTextWithoutServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        serve("{\"a\":1}");
        assertEquals("{\"a\":1}", answer(cb -> Gs.getConfig(app, "k", cb)));
        ConfigServer.stop();
        // With the server stopped the fetch fails, and the answer is an empty string rather than
        // null.
        assertEquals("", answer(cb -> Gs.getConfig(app, "k", cb)));
    }

    @Test
    public void hubWrapperFallsBackToTheLastGoodJson() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AdController hub = AdController.getInstance();
        serve("{\"b\":2}");
        assertEquals("{\"b\":2}", answer(cb -> hub.requestConfig(activity, new ConfigCallbackWrapper(hub, cb, "cached-key"))));
        ConfigServer.stop();
        // The good JSON is stored asynchronously, so the test waits for the cache entry to appear
        // before asking again.
        for (int i = 0; i < 250 && hub.jsonCache.getJson("cached-key").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("{\"b\":2}", answer(cb -> hub.requestConfig(activity, new ConfigCallbackWrapper(hub, cb, "cached-key"))));
        // A key that was never fetched has nothing to fall back to, so it also answers empty.
        assertEquals("", answer(cb -> hub.requestConfig(activity, new ConfigCallbackWrapper(hub, cb, "never-fetched"))));
    }

    // With the hidden keys every flag reads the one value: {"":1} asks for a timed entry ("{}") with a max age of 1 s.
    @Test
    public void freshTimedEntryAnswersWithoutAFetchUntilItsMaxAge() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AdController controller = AdController.getInstance();
        AdLoader loader = AdLoader.getInstance();
        askTwiceThenAfterMaxAge(controller.cache,
                (key, cb) -> controller.requestConfig(activity, new ConfigCallbackWrapper(controller, cb, key)));
        askTwiceThenAfterMaxAge(loader.timedCache, (key, cb) -> loader.requestAd(activity, key, cb));
    }

    // The served file changes after the first fetch, so each answer tells whether the server was asked.
    private static void askTwiceThenAfterMaxAge(TimedCache cache, BiConsumer<String, Gs.ConfigCallback> hub) throws Exception {
        File json = serve("{\"\":1}");
        assertEquals("{\"\":1}", answer(cb -> hub.accept("timed-key", cb)));
        // Waits for the first answer to land in the cache before rewriting the file.
        for (int i = 0; i < 250 && cache.get("timed-key").isEmpty(); i++) {
            Thread.sleep(20);
        }
        Files.write(json.toPath(), "{\"c\":3}".getBytes("UTF-8"));
        assertEquals("{}", answer(cb -> hub.accept("timed-key", cb)));
        // Advancing the looper clock by 2 s passes the 1 s max age, so the third request fetches
        // again and sees the rewritten file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("{\"c\":3}", answer(cb -> hub.accept("timed-key", cb)));
    }
}
