package com.wc.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.privonor.ads.StringDecoder;

/**
 * 箭头指向
 */
public class DirectionArrowView extends View {

    public int style;
    public Paint strokePaint;
    public Paint fillPaint;
    public int color = Color.WHITE;
    public float strokeWidth;


    public int width, height;
    public Path path;

    public float offset;
    public float arrowLength;

    public DirectionArrowView(Context context) {
        super(context);

        color = Color.WHITE;
        strokeWidth = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
        style = 2;

        strokePaint = new Paint();
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = 50;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = 50;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 获取视图的宽度和高度
        int width = getWidth();
        int height = getHeight();
        // 设置背景画笔
        fillPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAlpha(255);
        // 在视图中心绘制圆形背景
        float centerX = width / 2;
        float centerY = height / 2;
        canvas.drawCircle(centerX, centerY, width > height ? centerY : centerX, fillPaint);

        canvas.translate(this.width / 1.3f - offset, this.height / 2);
        canvas.rotate(225);

        if (path == null) {
            path = new Path();
        }
        path.reset();
        path.lineTo(0, -arrowLength - strokeWidth / 2f);
        path.moveTo(0, 0);
        path.lineTo(arrowLength, 0);

        if (style == 1) {
            path.moveTo(0, 0);
            path.lineTo(arrowLength, -arrowLength);
        }
        path.close();
        canvas.drawPath(path, strokePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        float min = Math.min(w, h) / 2f;
        if (style == 1) {
            offset = min / 3;
        } else if (style == 2) {
            offset = min / 4;
        }
        arrowLength = min * 0.63f;
    }

}
