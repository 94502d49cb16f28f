/*
 * Logging helpers that all route through println: errors are written with their exception, and
 * debug messages are written only while debugEnabled is true.
 */
package com.privonor.ads;

import android.util.Log;

/**
 * Helper for logs
 */
public final class LogUtils {

	public volatile static boolean debugEnabled = false;

	/**
	 * Writes error messages to log
	 */
	public static void logError(Throwable ex) {
		LogUtils.println(Log.ERROR, ex, null);
	}

	/**
	 * Writes debug messages to log (if it is enabled)
	 */
	public static void logDebug(String message, Object... args) {
		if (debugEnabled) println(Log.DEBUG, null, message, args);
	}

	public static void println(int priority, Throwable ex, String message, Object... args) {
		// Formatting happens only when arguments are given, so a message with a stray % and no
		// arguments is logged unchanged.
		if (args.length > 0) message = String.format(message, args);

		if (ex != null) {
			String format;
			// With no message supplied, the exception's own message is used in its place.
			if (message == null) message = ex.getMessage();
			format = "";
			message = String.format(format, message, Log.getStackTraceString(ex));
		}

		com.nostra13.universalimageloader.core.ImageLoader instance = com.nostra13.universalimageloader.core.ImageLoader.instance;

		String tag = "";
		Log.println(priority, tag, message);
	}
}
