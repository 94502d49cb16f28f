// Stand-in for the float-menu library (com.yw.game.floatmenu): the round logo. Status 1/2 hides its left/right half
// beyond the screen edge, the dark background dims it, and it grows while dragged.
package com.yw.game.floatmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class DotImageView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotImageView(Context context) {
        super(context);
        paint.setColor(0xFF3F8EFC);
    }

    public void setStatus(int status) {
        setTranslationX(status == 1 ? -getWidth() / 2f : status == 2 ? getWidth() / 2f : 0);
    }

    public void setDrawDarkBg(boolean dark) {
        setAlpha(dark ? 0.5f : 1f);
    }

    public void setDrag(boolean drag, float offset, boolean animate) {
        float scale = drag ? 1.2f : 1f;
        if (animate) {
            animate().scaleX(scale).scaleY(scale);
        } else {
            setScaleX(scale);
            setScaleY(scale);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
