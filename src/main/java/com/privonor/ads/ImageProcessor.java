/*
 * Turns a URI into a cache key and draws a loaded bitmap into its target.
 */
package com.privonor.ads;

import android.graphics.Bitmap;

public interface ImageProcessor {
    String generateKey(String uri);

    void displayBitmap(Bitmap bitmap, AdEventListener imageAware);
}
