package com.wc.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.privonor.ads.DensityUtils;

public class ShapeCloseView extends View{
    public int strokeColor;//十字颜色
    public int fillColor;//填充色
    public int strokeWidth;//十字粗度
    public int shape;//形状
    public Paint paint;
    
    
    public ShapeCloseView(Context context) {
        super(context);
        strokeWidth = (int) DensityUtils.applyDimension(context, 1, 1.0F);
        strokeColor = Color.GRAY;
        fillColor = Color.WHITE;
        shape = 0;
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(255);
        switch (shape){
            case 0://圆形
                int radius = width / 2;
                if (width <= height) {
                    canvas.drawCircle(radius, height / 2, radius, paint);
                } else {
                    canvas.drawCircle(radius, height / 2, height / 2, paint);
                }
                break;
            case 1://方形
                canvas.drawRect(0, 0, width, height, paint);
                break;
            default:
                break;
        }
        // 画笔颜色
        paint.setColor(strokeColor);
        paint.setAlpha(255);
        // 空心
        paint.setStyle(Paint.Style.STROKE);
        // 笔宽
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom(), paint);
        canvas.drawLine(width - getPaddingRight(), getPaddingTop(), getPaddingLeft(), height - getPaddingBottom(), paint);
    }
    
    public void setShape(int shape) {
        this.shape = shape;
    }
}
