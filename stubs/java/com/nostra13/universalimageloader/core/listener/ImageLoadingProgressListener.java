// Stand-in for the image loader fork's core.listener.ImageLoadingProgressListener: the type of
// LoadAndDisplayImageTask's progress listener field (progressListener).
package com.nostra13.universalimageloader.core.listener;

import android.view.View;

public interface ImageLoadingProgressListener {
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
