package com.privonor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiskCachesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static void drain(ExecutorService executor) throws Exception {
        executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void timedDiskCacheKeepsKeysAndForgetsTheRemovedLastOne() throws Exception {
        TimedDiskCache.instance = null;
        TimedDiskCache.recordKey(app, "k");
        drain(TimedDiskCache.executor);
        TimedDiskCache.instance = null;
        assertTrue(TimedDiskCache.contains(app, "k"));
        TimedDiskCache.removeKey(app, "k");
        drain(TimedDiskCache.executor);
        TimedDiskCache.instance = null;
        assertFalse(TimedDiskCache.contains(app, "k"));
    }

    @Test
    public void dailyCounterSurvivesTheDayAndResetsOnANewDay() throws Exception {
        UsageCounter today = new UsageCounter(app, false, true, "u");
        today.increment(app, "scene");
        drain(UsageCounter.executor);
        assertEquals(1, new UsageCounter(app, false, true, "u").getCount(app, "scene"));

        // the day turns: today's counts become yesterday's file
        File yesterday = app.getFileStreamPath(today.fileNameFor(today.day - 1));
        assertTrue(app.getFileStreamPath(today.fileNameFor(today.day)).renameTo(yesterday));
        assertEquals(0, new UsageCounter(app, false, true, "u").getCount(app, "scene"));
        assertFalse(yesterday.exists());
    }

    // Their file names are hidden (""), which names the files directory itself: the values live in memory only.
    @Test
    public void cachesWithAHiddenFileNameKeepValuesInMemoryOnly() throws Exception {
        PersistentCache persistent = new PersistentCache(app, false);
        PersistentCache.CacheWriter writer = persistent.new CacheWriter();
        writer.put("k", "v");
        writer.save();
        drain(PersistentCache.ioExecutor);
        assertEquals("v", persistent.new CacheReader().get("k"));
        PersistentCache persistentAgain = new PersistentCache(app, false);
        assertEquals("", persistentAgain.new CacheReader().get("k"));

        StringCache strings = new StringCache(app);
        StringCache.Writer stringWriter = strings.new Writer();
        stringWriter.put("k", "v");
        stringWriter.save();
        drain(StringCache.executor);
        assertEquals("v", strings.new Reader().get("k", null));
        StringCache stringsAgain = new StringCache(app);
        assertNull(stringsAgain.new Reader().get("k", null));
    }
}
