/*
 * Feeds fixed sequences of result codes through three AdCallback wrappers and records what reaches
 * a Recorder. ResultOnceCallback and ResultCallbackWrapper should forward codes while emitting 6
 * at most once and adding an 8 after a 3. DelayedAdCallback should grow FeatureFlags.retryDelay on
 * repeated 3s and reset it on a 1.
 */
package com.privonor.ads;

import static org.junit.Assert.assertEquals;

import com.android.gs.mi.AdCallback;
import com.wc.ads.ResultCallbackWrapper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResultCallbacksTest {
    static class Recorder extends AdCallback {
        final List<Integer> codes = new ArrayList<>();

        @Override
        public void result(int code) {
            codes.add(code);
        }
    }

    @Test
    public void resultOnceCallbackSendsSixAndEightOnce() {
        Recorder r = new Recorder();
        AdCallback cb = new ResultOnceCallback(r);
        for (int c : new int[]{1, 4, 5, 6, 2}) cb.result(c);
        // In this trace the 6 goes out when 5 arrives, just ahead of the 5. The later input 6 is
        // then swallowed, giving 1,4,6,5,2.
        assertEquals(Arrays.asList(1, 4, 6, 5, 2), r.codes);

        r = new Recorder();
        cb = new ResultOnceCallback(r);
        for (int c : new int[]{3, 2}) cb.result(c);
        // A 3 is followed at once by an 8, so 3,2 becomes 3,8,2.
        assertEquals(Arrays.asList(3, 8, 2), r.codes);
    }

    @Test
    public void resultCallbackWrapperSendsSixAndEightOnce() {
        Recorder r = new Recorder();
        AdCallback cb = new ResultCallbackWrapper(r);
        for (int c : new int[]{6, 6, 2}) cb.result(c);
        // The repeated 6 is dropped after the first.
        assertEquals(Arrays.asList(6, 2), r.codes);

        r = new Recorder();
        cb = new ResultCallbackWrapper(r);
        for (int c : new int[]{3, 2}) cb.result(c);
        assertEquals(Arrays.asList(3, 8, 2), r.codes);
    }

    @Test
    public void delayedAdCallbackBacksOffAndAddsSixToShown() {
        Recorder r = new Recorder();
        DelayedAdCallback cb = new DelayedAdCallback(r, 0);
        cb.mErrorCode = "";
        // retryDelay is a static shared across tests, so it is zeroed first. Trace: the first 3
        // sets 30000, the second adds 5000 for 35000, and the 1 resets it to 0. The codes
        // themselves pass through unchanged.
        FeatureFlags.retryDelay = 0;
        cb.result(3);
        assertEquals(30000, FeatureFlags.retryDelay);
        cb.result(3);
        assertEquals(35000, FeatureFlags.retryDelay);
        cb.result(1);
        assertEquals(0, FeatureFlags.retryDelay);
        assertEquals(Arrays.asList(3, 3, 1), r.codes);

        r = new Recorder();
        // Built with 3 as its second argument, the callback follows a 1 with a 6.
        new DelayedAdCallback(r, 3).result(1);
        assertEquals(Arrays.asList(1, 6), r.codes);
    }
}
