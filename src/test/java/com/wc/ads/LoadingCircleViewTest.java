/*
 * Measures a LoadingCircleView with unbounded specs and uneven padding to pin both measured
 * dimensions.
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadingCircleViewTest {
    @Test
    public void unboundedWidthAddsHorizontalPadding() {
        LoadingCircleView view = new LoadingCircleView(RuntimeEnvironment.getApplication());
        view.setPadding(3, 10, 5, 20);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        // Padding adds 3+5 = 8 across and 10+20 = 30 down, so both expectations fit a 320-pixel
        // content size: 320+8 = 328 and 320+30 = 350.
        assertEquals(328, view.getMeasuredWidth());
        assertEquals(350, view.getMeasuredHeight());
    }
}
