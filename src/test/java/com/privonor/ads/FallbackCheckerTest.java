/*
 * Checks that FallbackChecker.checkApp turns true once the records kept for a scene meet a rule's
 * percentage. Rules are read per key from rulesCache, so the test inserts a parsed rule map
 * directly instead of going through the stored rule string.
 */
package com.privonor.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FallbackCheckerTest {
    @Test
    public void refusesOncePastItsClickRatio() {
        Context app = RuntimeEnvironment.getApplication();
        FallbackChecker checker = FallbackChecker.getInstance();
        checker.init(app);
        // the rule string is stored under a hidden key, so it reads "" and no rule applies
        assertFalse(checker.checkApp(app, "scene", 2));

        // Rule 2 with percent 50 and count 1 is the rule checkApp(app, "scene", 2) looks up.
        FallbackChecker.Rule rule = checker.new Rule();
        rule.id = 2;
        rule.percent = 50;
        rule.count = 1;
        Map<Integer, FallbackChecker.Rule> rules = new HashMap<>();
        rules.put(rule.id, rule);
        // a rule as parsed from that string
        checker.rulesCache.put("", rules);

        // Three records of 1 and one of 4 still leave checkApp false; a second record of 4 turns
        // it true, so the ratio reaches 50 percent between these two states.
        for (int i = 0; i < 3; i++) checker.record("scene", 1);
        checker.record("scene", 4);
        assertFalse(checker.checkApp(app, "scene", 2));
        checker.record("scene", 4);
        assertTrue(checker.checkApp(app, "scene", 2));
    }
}
