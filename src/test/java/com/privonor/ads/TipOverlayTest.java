package com.privonor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.game.privacy.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TipOverlayTest {
    @Test
    public void hiddenOverlayColourLeavesTheActivityUncoveredAndPrivacyLinkOpensPrivacyPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int children = decor.getChildCount();
        TipOverlay overlay = new TipOverlay();
        overlay.show(activity, v -> { }, v -> { });
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(overlay.overlayLayout);
        assertEquals(children, decor.getChildCount());

        new PrivacyClickListener(activity).onClick(null);
        assertEquals(PrivacyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
