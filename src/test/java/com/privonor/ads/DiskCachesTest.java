/*
 * Checks caches that write to app files on background executors: TimedDiskCache keys with their
 * timestamps, UsageCounter daily counts kept in one file per day number, and PersistentCache and
 * StringCache, which are kept in memory here. Each write is followed by drain on the matching
 * static executor, and TimedDiskCache.instance is nulled so the next read has to load from disk.
 * The day tests rename files, or shift the default time zone, to simulate the day turning without
 * waiting.
 */
package com.privonor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiskCachesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * An empty task with a 5-second limit waits for earlier writes and fails the test instead of
     * hanging if the executor is stuck.
     */
    private static void drain(ExecutorService executor) throws Exception {
        executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void timedDiskCacheKeepsKeysAndForgetsTheRemovedLastOne() throws Exception {
        TimedDiskCache.instance = null;
        long before = System.currentTimeMillis();
        TimedDiskCache.recordKey(app, "k");
        drain(TimedDiskCache.executor);
        // Dropping the singleton makes contains() reload from the file, so this checks what was
        // persisted, not the in-memory map.
        TimedDiskCache.instance = null;
        assertTrue(TimedDiskCache.contains(app, "k"));
        // the kept time is wall-clock time, which a reboot does not restart
        long kept = TimedDiskCache.getTimestamp(app, "k");
        assertTrue(kept >= before && kept <= System.currentTimeMillis());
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
        // A new counter reading 1 shows the count came from today's file.
        assertEquals(1, new UsageCounter(app, false, true, "u").getCount(app, "scene"));

        // the day turns: today's counts become yesterday's file
        File yesterday = app.getFileStreamPath(today.fileNameFor(today.day - 1));
        assertTrue(app.getFileStreamPath(today.fileNameFor(today.day)).renameTo(yesterday));
        assertEquals(0, new UsageCounter(app, false, true, "u").getCount(app, "scene"));
        assertFalse(yesterday.exists());

        // a later day's file is last year's: it goes too, so that day starts afresh
        today.increment(app, "scene");
        drain(UsageCounter.executor);
        // day % 366 + 1 is the next day number, wrapping after 366: day 40 gives 41, day 366 gives
        // 1. A file for a day after today is treated as last year's and deleted on the next read.
        File later = app.getFileStreamPath(today.fileNameFor(today.day % 366 + 1));
        assertTrue(app.getFileStreamPath(today.fileNameFor(today.day)).renameTo(later));
        new UsageCounter(app, false, true, "u").getCount(app, "scene");
        assertFalse(later.exists());
    }

    @Test
    public void dailyCounterResetsWhenTheDayTurnsWhileRunning() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            // Shifting from GMT-12 to GMT+14 moves the current instant onto a later calendar day,
            // and the same counter instance then reads 0, so getCount checks the day at read time,
            // not only at construction.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
            UsageCounter counter = new UsageCounter(app, false, true, "u");
            counter.increment(app, "scene");
            // 26 hours ahead: the same moment falls on a later day
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00"));
            assertEquals(0, counter.getCount(app, "scene"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    // Their file names are hidden (""), which names the files directory itself: the values live in memory only.
    @Test
    public void cachesWithAHiddenFileNameKeepValuesInMemoryOnly() throws Exception {
        PersistentCache persistent = new PersistentCache(app, false);
        PersistentCache.CacheWriter writer = persistent.new CacheWriter();
        writer.put("k", "v");
        writer.save();
        drain(PersistentCache.ioExecutor);
        // The same instance returns the value from memory.
        assertEquals("v", persistent.new CacheReader().get("k"));
        PersistentCache persistentAgain = new PersistentCache(app, false);
        // A new instance finds nothing, and a missing key reads as "" here, while StringCache's
        // reader returns the supplied default.
        assertEquals("", persistentAgain.new CacheReader().get("k"));

        StringCache strings = new StringCache(app);
        StringCache.Writer stringWriter = strings.new Writer();
        stringWriter.put("k", "v");
        stringWriter.save();
        drain(StringCache.executor);
        assertEquals("v", strings.new Reader().get("k", null));
        StringCache stringsAgain = new StringCache(app);
        assertEquals("d", stringsAgain.new Reader().get("k", "d"));
    }
}
