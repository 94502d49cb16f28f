/*
 * Checks RadioButtonView's measured size under an AT_MOST spec and that its paint style follows
 * the filled flag on every draw.
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RadioButtonViewTest {
    @Test
    public void wrappedStarMeasuresItsDrawnSize() {
        RadioButtonView star = new RadioButtonView(RuntimeEnvironment.getApplication());
        // AT_MOST 500 lets the view choose its own size, and the view is expected to pick 50 by
        // 50, well inside the bound.
        int wrap = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST);
        star.measure(wrap, wrap);
        assertEquals(50, star.getMeasuredWidth());
        assertEquals(50, star.getMeasuredHeight());
    }

    @Test
    public void unselectedStarIsOutlinedBeforeAndAfterASelectedDraw() {
        RadioButtonView star = new RadioButtonView(RuntimeEnvironment.getApplication());
        int exact = View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY);
        star.measure(exact, exact);
        // The 50 by 50 bitmap matches the exact measure spec above; each draw then leaves the
        // paint in the style it last used.
        Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        star.draw(canvas);
        // The order unfilled, filled, unfilled shows that the style is chosen from filled on each
        // draw, and is not left at FILL after a selected draw.
        assertEquals(Paint.Style.STROKE, star.paint.getStyle());
        star.filled = true;
        star.draw(canvas);
        assertEquals(Paint.Style.FILL, star.paint.getStyle());
        star.filled = false;
        star.draw(canvas);
        assertEquals(Paint.Style.STROKE, star.paint.getStyle());
    }
}
