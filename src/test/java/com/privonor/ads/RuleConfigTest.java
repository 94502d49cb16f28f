package com.privonor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The keys and separators of these rule strings are hidden (""): every parse ends in the no-rule result.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuleConfigTest {
    @Test
    public void switchConfigParsesNoSwitch() {
        SwitchConfig config = new SwitchConfig();
        config.parse("a50");
        assertTrue(config.switches.isEmpty());
        assertFalse(config.isEnabledA());
    }

    @Test
    public void adRuleConfigParsesNoRuleAndResolvesTheDefault() {
        AdRuleConfig config = new AdRuleConfig();
        config.setConfig("a50");
        assertTrue(config.rules.isEmpty());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, config.resolvePx(RuntimeEnvironment.getApplication(), 60));
    }
}
