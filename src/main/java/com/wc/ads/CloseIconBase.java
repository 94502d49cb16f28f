/*
 * Draws a gray anti-aliased cross from corner to corner inside the view's padding box. The stroke
 * width is set again on every draw, so a change to the size shows on the next redraw.
 */
package com.wc.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A drawn close icon: a cross whose stroke width is {@link CloseButton#closeSize} dp.
 */
public class CloseIconBase extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseIconBase(Context context) {
        super(context);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(CloseButton.closeSize * getResources().getDisplayMetrics().density);
        // The right and bottom ends are pulled in by the padding. With zero padding, the two
        // diagonals run from corner to corner of the view.
        int w = getWidth() - getPaddingRight();
        int h = getHeight() - getPaddingBottom();
        canvas.drawLine(getPaddingLeft(), getPaddingTop(), w, h, paint);
        canvas.drawLine(w, getPaddingTop(), getPaddingLeft(), h, paint);
    }
}
