/*
 * Turns URI strings into cache keys and puts a bitmap into an image view. Mode zero keys by the
 * string's hash code. Any other mode runs the URI bytes through a message digest and prints the
 * result as a base-36 number, falling back to the hash code when no digest can be built. Bitmaps
 * are set only when called on the main thread.
 */
package com.privonor.ads;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Generates keys for image URIs using hash functions.
 *
 */
public class HashKeyGenerator implements ImageProcessor {

	// Mode that uses String#hashCode(); any other mode uses the digest
	private static final int TINY_HASH = 0;
	/**
	 * Fixed at construction; only zero picks the hash-code path.
	 */
	private final int mode;

	public HashKeyGenerator(int mode) {
		this.mode = mode;
	}

	public String generateKey(String uri) {
		switch (mode) {
		case TINY_HASH:
			return  String.valueOf(uri.hashCode());
		default:
			byte[] digest = digest(uri.getBytes());
			if (digest == null) return String.valueOf(uri.hashCode());
			// The digest bytes are read as a signed number, so the value can be negative; abs
			// drops the sign before base-36 printing.
			final BigInteger bi = new BigInteger(digest);
			return bi.abs().toString(36);
		}
	}

	@Override
	public void displayBitmap(Bitmap bitmap, AdEventListener imageAware) {
		// The listener must be an ImageViewAware, or this cast throws.
		ImageViewAware imageViewAware = (ImageViewAware) imageAware;
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// The view is held weakly and may already be gone; then nothing is set.
			View view = imageViewAware.viewRef.get();
			if (view != null) {
				((ImageView) view).setImageBitmap(bitmap);
			}
		} else {
			LogUtils.println(Log.WARN, null, "Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
		}
	}

	public byte[] digest(byte[] data) {
		byte[] digest = null;
		try {
			MessageDigest md = MessageDigest.getInstance("");
			md.update(data);
			digest = md.digest();
		} catch (final NoSuchAlgorithmException e) {
			LogUtils.logError(e);
		}
		// Null here means the algorithm was unavailable; generateKey then uses the hash code.
		return digest;
	}
}
