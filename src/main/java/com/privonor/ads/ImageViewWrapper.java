/*
 * Wraps an `ImageView` in `ImageViewAware` and adds a reflective reader for `int` fields declared
 * on `ImageView` itself.
 */
package com.privonor.ads;

import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;

public class ImageViewWrapper extends ImageViewAware {
    public ImageViewWrapper(ImageView imageView) {
        super(imageView);
    }

    public View getView() {
        return (ImageView) viewRef.get();
    }

    /**
     * Returns the field's value only when it is strictly between 0 and `Integer.MAX_VALUE`,
     * otherwise 0. A missing field, a non-`ImageView` instance or an access failure is logged and
     * also gives 0.
     */
    public static int readIntField(Object instance, String name) {
        int v = 0;
        try {
            Field field = ImageView.class.getDeclaredField(name);
            field.setAccessible(true);
            v = (int) field.get(instance);
            if (v > 0 && v < Integer.MAX_VALUE) {
                return v;
            }
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        return 0;
    }
}
