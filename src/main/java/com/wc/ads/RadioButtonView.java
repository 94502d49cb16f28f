/*
 * Draws a five-pointed star, either filled in the selected colour or in the unselected colour with
 * a configurable paint style. onMeasure stores width and height in fields that onDraw reads, so
 * drawing relies on measurement having run first.
 */
package com.wc.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class RadioButtonView extends View {
    /**
     * Chooses the drawing mode: true paints solid in color, false uses unselectedColor with style.
     */
    public boolean filled;
    public int height;
    public int width;
    public int radius;

    public Paint paint;

    public int color = 0xFFFF9933;
    public int unselectedColor = 0xFFFF9933;

    /**
     * setAttributes replaces color with this white value, whatever attribute set it is given.
     */
    public int defaultColor = 0xFFFFFFFF;

    public Paint.Style style = Paint.Style.STROKE;


    public RadioButtonView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5);
        paint.setDither(true); // 获取更清晰的图像采样
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (filled) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(this.color);
        } else {
            paint.setColor(this.unselectedColor);
            paint.setStyle(style);
        }
        radius = width / 2;

        // f is radius times tan 36 degrees and is the star's edge length; the other values are its
        // sine and cosine projections at 18 and 36 degrees. For width 50, radius is 25, f is about
        // 18.16 and length about 23.77, so the side tips sit near x 1.23 and 48.77.
        double f = (float) ((float) (radius * Math.sin(Math.PI / 5)) / Math.cos(Math.PI / 5));
        float length = (float) (f + f * Math.sin(Math.PI / 10));

        float topx = (float) (f * Math.sin(Math.PI / 5));
        float topy = (float) (f * Math.sin(Math.PI / 10));

        float centery = (float) (f * Math.cos(Math.PI / 10));
        float centerx = (float) (f * Math.cos(Math.PI / 5));

        float starStartx = radius;
        // The star is topx plus two centery tall, so this centres it vertically; with height 50
        // that height is about 45.2, giving a top offset near 2.4.
        float starStarty = (height - (topx + centery + centery)) / 2;

        // 从顶点开始依次连接五角星的各个顶点
        Path path = new Path();
        // Points alternate between tips and inner corners, going left from the top tip; the right
        // tip mirrors the left one as width minus its x.
        path.moveTo(starStartx, starStarty);
        path.lineTo(starStartx - topy, starStarty + centery);
        path.lineTo(starStartx - length, starStarty + centery);
        path.lineTo(starStartx - length + centerx, topx + centery + starStarty);
        path.lineTo(starStartx - length + centerx - topy, topx + centery + centery + starStarty);
        path.lineTo(starStartx, centery + centery + starStarty);
        path.lineTo(starStartx + centerx, topx + centery + centery + starStarty);
        path.lineTo(starStartx + centerx - topy, topx + centery + starStarty);
        path.lineTo(width - (starStartx - length), starStarty + centery);
        path.lineTo(starStartx + topy, starStarty + centery);
        path.lineTo(starStartx, starStarty);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each axis falls back to 50 when the parent gives only an upper bound, ignoring that
        // bound, and otherwise takes the spec size as is.
        int defaultWidth = 50;
        int defaultHeight = 50;


        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (widthSpecMode) {
            case MeasureSpec.AT_MOST:
                // wrap_content
                this.width = defaultWidth;
                break;
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
                this.width = widthSpecSize;
                break;
            default:
                break;
        }

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        switch (heightSpecMode) {
            case MeasureSpec.AT_MOST:
                this.height = defaultHeight;
                break;
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
                this.height = heightSpecSize;
                break;
            default:
                break;
        }
        setMeasuredDimension(this.width, this.height);
    }

    public void setAttributes(AttributeSet attrs) {
        this.color = defaultColor;
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setIndex(int index) {

    }

    public void setNoChooseColor(int noChooseColor) {
        this.unselectedColor = noChooseColor;
    }

    public void setNoChooseFill(boolean fill) {
        // This affects only the unselected state; a filled star always uses FILL.
        this.style = fill ? Paint.Style.FILL : Paint.Style.STROKE;
    }

    public interface ClickCallBack {
    }
}
