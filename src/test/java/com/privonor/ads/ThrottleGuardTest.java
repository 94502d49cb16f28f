/*
 * Checks ThrottleGuard.tryAcquire against Robolectric's controllable clock: a key is granted once,
 * refused while its interval runs, and granted again once the interval has passed.
 */
package com.privonor.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThrottleGuardTest {
    @Test
    public void refusesWithinTheIntervalOnly() {
        assertTrue(ThrottleGuard.tryAcquire("throttle", 60000));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertFalse(ThrottleGuard.tryAcquire("throttle", 60000));
        // After 61 s in all, the 60000 ms interval is over and the same key succeeds. The empty
        // key, never used before, is granted straight away.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        assertTrue(ThrottleGuard.tryAcquire("throttle", 60000));
        assertTrue(ThrottleGuard.tryAcquire("", 60000));
    }
}
