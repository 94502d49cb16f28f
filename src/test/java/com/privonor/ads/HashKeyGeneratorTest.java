/*
 * Runs HashKeyGenerator under Robolectric and checks only that its modes 0 and 1 agree on the key
 * for one loopback URI, so neither key's exact value is pinned.
 */
package com.privonor.ads;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HashKeyGeneratorTest {
    // The digest's name is "", which names no algorithm: the digest mode keys by the URI's hash code.
    @Test
    public void digestModeKeysAUriWhenNoDigestIsAvailable() {
        String uri = "http://127.0.0.1/a.png";
        // Mode 0 gives the reference key, and equality with mode 1 is the whole check.
        assertEquals(new HashKeyGenerator(0).generateKey(uri), new HashKeyGenerator(1).generateKey(uri));
    }
}
