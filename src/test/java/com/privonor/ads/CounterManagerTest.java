/*
 * Checks that CounterManager stores a count per id in SecureStorage under keyPrefix plus the id,
 * and that the value reaches disk through SharedPrefsCache's executor, so a new storage instance
 * reads it back. Clearing the static SecureStorage.storage forces the next access to load from the
 * file.
 */
package com.privonor.ads;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CounterManagerTest {
    @Test
    public void countSurvivesThroughSecureStorageFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SecureStorage.storage = null;
        // Calls (9, 4) and then (9, 1) leave "1" stored; after a reload, another (9, 4) gives "2",
        // so the count carried over through the file.
        new CounterManager().incrementCounter(context, 9, 4);
        new CounterManager().incrementCounter(context, 9, 1);
        assertEquals("1", SecureStorage.get(context, CounterManager.keyPrefix + 9));

        // Submitting an empty task and waiting on it lets the queued write finish before the
        // in-memory copy is dropped.
        SharedPrefsCache.EXECUTOR.submit(() -> { }).get();
        SecureStorage.storage = null;
        new CounterManager().incrementCounter(context, 9, 4);
        assertEquals("2", SecureStorage.get(context, CounterManager.keyPrefix + 9));
    }
}
