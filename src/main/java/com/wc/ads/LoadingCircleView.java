/*
 * Draws a spinner of filled dots around a circle, with a trail of trailLength dots ending at
 * currentPosition. onDraw works out how many dots fit from the view size and dotRadius. On the
 * first draw after a size change or detach it starts an infinite 800 ms ValueAnimator up to that
 * count. Each animation update stores currentPosition and invalidates, which redraws the trail one
 * step further. Without an exact measure spec, each side defaults to 320 pixels plus padding.
 */
package com.wc.ads;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class LoadingCircleView extends View implements ValueAnimator.AnimatorUpdateListener {

    public TextPaint paint;
    public int textSize = 14;
    public int dotRadius = 0;
    /**
     * π/30 radians, that is 6 degrees of empty space between neighbouring dots.
     */
    public float angleGap = 0;
    public ValueAnimator animator = null;
    /**
     * Set on size change and detach so the next onDraw rebuilds the animator with a count fitting
     * the current size.
     */
    public boolean needsRestart = false;

    public int currentPosition = 0;
    public int color = 0xFFF3640C;
    public int trailLength = 9;
    public boolean decreasing = false;

    public LoadingCircleView(Context context) {
        super(context);
        dotRadius = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        angleGap = (float) (Math.PI / 30);
        paint = createPaint();
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public final TextPaint createPaint() {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, getResources().getDisplayMetrics()));
        return paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }

        int cx = width / 2;
        int cy = height / 2;
        int radius = Math.min(cx, cy);
        if (radius == 0) {
            return;
        }
        int canvasCount = canvas.save();
        canvas.translate(cx, cy);

        // angle1 is the angle one dot spans at distance radius, 2·asin(r/R). With R=100 and r=10,
        // asin(0.1)≈0.1002, so angle1≈0.2003, unAngle≈0.305 and count=(int)(6.283/0.305)=20.
        // dyAngle then spreads the leftover (6.283−6.100)/20≈0.0092 over every step.
        float angle1 = (float) Math.abs(Math.asin(dotRadius * 1.0f / radius)) * 2;
        float unAngle = angle1 + angleGap;
        int count = (int) (Math.PI * 2 / unAngle);
        float dyAngle = (float) ((2 * Math.PI - count * unAngle) / count);
        float startAngle = angle1 / 2;

        // Dot centres are pulled in by one radius so whole dots stay inside the view; the angles
        // were computed with the outer radius.
        radius = radius - dotRadius;
        int countLength = count / 2;
        // A trail longer than half the dots is cut to a third of count, e.g. 9 with count 12
        // becomes 4. The field itself is overwritten, so the shorter trail persists.
        if (trailLength > countLength) {
            trailLength = count / 3;
        }
        int oldColor = paint.getColor();
        // Walks backward from the head. Negative indices wrap by adding count, e.g. head 2 with
        // count 20 draws 2, 1, 0, 19, 18 and so on.
        for (int i = 0, j = currentPosition; j > currentPosition - trailLength; j--, i++) {
            int realPosition = j;
            if (j < 0) {
                realPosition = count + j;
            }
            // Subtracting 1 puts position 1 at startAngle; position 0, which the animator starts
            // from, lands one step before it.
            float curAngle = realPosition - 1;
            float dst = curAngle * (angleGap + dyAngle + angle1) + startAngle;
            int x = (int) (radius * Math.cos(dst));
            int y = (int) (radius * Math.sin(dst));
            int alpha = 0xFF;
            if (decreasing) {
                // Alpha falls linearly from 255 at the head (i=0) to 255/trailLength at the tail,
                // e.g. 28 for a trail of 9.
                alpha = (int) ((((trailLength - i) * 1.0f / trailLength) * 0xFF));
            }
            // Only the RGB of oldColor is kept, so the alpha left on paint by an earlier frame has
            // no effect on the colour.
            paint.setColor(alpha << 24 | Color.red(oldColor) << 16 | Color.green(oldColor) << 8 | Color.blue(oldColor));
            canvas.drawCircle(x, y, dotRadius, paint);
        }
        canvas.restoreToCount(canvasCount);

        // The animator is built here rather than in the constructor because count depends on the
        // size, known only at draw time.
        if (needsRestart) {
            needsRestart = false;
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofInt(count).setDuration(800);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // ofInt produces Integer values, so the cast holds.
        currentPosition = (Integer) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
        // Forces a fresh animator on the next draw after reattaching.
        needsRestart = true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            height = 320 + getPaddingTop() + getPaddingBottom();
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            width = 320 + getPaddingLeft() + getPaddingRight();
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        needsRestart = true;
    }

    public void setColor(int color) {
        this.color = color;
        // Creates the paint if it is still null, so the new colour applies even before the
        // constructor's createPaint has run.
        if (paint == null) {
            paint = createPaint();
        }
        paint.setColor(color);
    }

    public void setDecreseColor(boolean decreseColor) {
        this.decreasing = decreseColor;
    }
}
