/*
 * Hands AdConfigLoadCallback a config that is not valid JSON and checks that the AdCallback
 * receives exactly one code, 3, which the test name calls no ad. It runs under Robolectric with a
 * created Activity as the callback's context.
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.android.gs.mi.AdCallback;
import com.privonor.ads.AdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdConfigLoadCallbackTest {
    @Test
    public void malformedConfigAnswersNoAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        List<Integer> codes = new ArrayList<>();
        AdCallback callback = new AdCallback() {
            @Override
            public void result(int code) {
                codes.add(code);
            }
        };
        // "{" is an unterminated object, so parsing fails. Asserting a singleton list rejects a
        // second code as well as a wrong one.
        new AdConfigLoadCallback(new AdLoader(), callback, "", activity).onResult("{");
        assertEquals(Collections.singletonList(3), codes);
    }
}
