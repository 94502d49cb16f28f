/*
 * Lets a floating layout be dragged. onInterceptTouchEvent takes a gesture away from child views
 * once the finger moves past the system touch slop. onTouchEvent then shifts the drag listener's
 * popup by each step's delta. Both handlers share lastRawX and lastRawY: ACTION_DOWN sets them and
 * each accepted move resets them. Raw screen coordinates are used because the popup itself moves
 * under the finger.
 */
package com.wc.ads;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class DraggableFrameLayout extends FrameLayout {
    public float lastRawX;
    public float lastRawY;
    /**
     * Set on the first move past the slop and cleared only by the next ACTION_DOWN. While it is
     * true, every event is consumed here, so a drag's ACTION_UP does not become a click.
     */
    public boolean dragging = false;
    public DragListener dragListener;

    public float touchSlop;

    public DraggableFrameLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = (int) ev.getRawX();
                lastRawY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - lastRawX;
                float dy = ev.getRawY() - lastRawY;
                // Returning true takes the rest of the gesture from the children, while smaller
                // moves fall through so taps still reach them. With a 24 px slop, a move of 10 px
                // right and 30 px down qualifies.
                if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastRawX;
                float dy = event.getRawY() - lastRawY;
                if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                    dragging = true;
                    // The anchor is reset only when a move passes the slop. Small moves therefore
                    // add up until they cross it, and the popup then jumps by the whole
                    // accumulated delta.
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    if (dragListener != null) {
                        // The listener must be an AutoDismissPopup.FloatingPopupDragListener. Its
                        // popup's offsets absorb the delta and are passed to update.
                        AutoDismissPopup.FloatingPopupDragListener listener =
                                (AutoDismissPopup.FloatingPopupDragListener) dragListener;
                        listener.popup.xOffset += dx;
                        listener.popup.yOffset += dy;
                        listener.popup.update(listener.popup.xOffset, listener.popup.yOffset, -1, -1);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        if (dragging) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public interface DragListener {
    }

    /**
     * Removes view from the parent of anchor, not from view's own parent. Nothing happens if
     * anchor has no ViewGroup parent.
     */
    public static void removeViewFromParent(DraggableFrameLayout anchor, DraggableFrameLayout view) {
        ViewParent parent = anchor.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
