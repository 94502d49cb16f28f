package com.privonor.ads;

import android.graphics.Bitmap;

/**
 * Processor of {@link Bitmap images}
 */
public interface BitmapProcessor {
	/**
	 * Process original {@link Bitmap image}.
	 * 
	 * @param bitmap Original image to process
	 * @return Processed image
	 */
	Bitmap process(Bitmap bitmap);
}
