/*
 * Holds a view weakly so image loading does not keep it alive, and sets drawables into it only on
 * the main thread. viewHash falls back to this object's own hash once the view is collected.
 */
package com.privonor.ads;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class ImageViewAware implements AdEventListener {
    public boolean active;
    public Reference<View> viewRef;

    public ImageViewAware(View view) {
        if (view == null) {
            throw new IllegalArgumentException("view must not be null");
        }
        // The weak reference lets the view be collected while a load is in progress. Later calls
        // then see null and do nothing.
        this.viewRef = new WeakReference(view);
        this.active = true;
    }

    public boolean setDrawable(Drawable drawable) {
        // On any other thread it only logs a warning and returns false, and the drawable is not
        // set.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The held view must be an ImageView, or the cast throws.
            ImageView imageView = (ImageView) this.viewRef.get();
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
                // Animation drawables are started right after being set so their frames play.
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                    return true;
                }
                return true;
            }
            return false;
        }
        LogUtils.println(Log.WARN, null, "Can't set a drawable into view. You should call ImageLoader on UI thread for it.");
        return false;
    }

    public int viewHash() {
        View view = this.viewRef.get();
        if (view == null) {
            return super.hashCode();
        }
        return view.hashCode();
    }
}
