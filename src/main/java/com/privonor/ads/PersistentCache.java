/*
 * Keeps a string-to-string map in memory and persists it as one Java-serialized object in an
 * app-private file. Loading happens at most once per instance, either on the shared ioExecutor or
 * on the calling thread. Every read and write first calls loadFromDisk, so it waits on lock until
 * that load has finished. Writes change only memory until save queues a serialization of the whole
 * map on the same executor.
 */
package com.privonor.ads;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PersistentCache {
	public static final String cacheFileName = StringDecoder.decode(new byte[]{}, new byte[]{});
	public final Map<String, String> cache = new HashMap<>();
	public static PersistentCache instance = null;
	/**
	 * A single static single-thread executor serves every instance, so loads and saves run one at
	 * a time in the order they were queued.
	 */
	public static ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
	public Context context;
	public final Object lock = new Object();
	/**
	 * Set before the file is read, so a missing or unreadable file is never retried.
	 */
	public boolean loaded = false;
	public final void loadFromDisk() {
		synchronized (lock) {
			try {
				if (!loaded) {
					loaded = true;
				}
				else {
					return;
				}

				File file = this.context.getFileStreamPath(cacheFileName);
				if (!file.exists()) {
					return;
				}

				Map<String, String> loaded = null;

				FileInputStream fis = null;
				ObjectInputStream ois = null;
				try {
					fis = new FileInputStream(file);
					ois = new ObjectInputStream(fis);
					Object obj = ois.readObject();
					// A file holding anything other than a Map leaves the cache empty, and the
					// finally block still closes the streams.
					if (obj == null || !(obj instanceof Map)) {
						return;
					}
					loaded = (Map<String, String>) obj;
				}
				catch (Throwable e) {
				}
				finally {
					try {
						if (ois != null) {
							// Closing the ObjectInputStream also closes the FileInputStream under
							// it, so only one of the two is closed.
							ois.close();
						}
						else if (fis != null) {
							fis.close();
						}
					}
					catch (IOException e) {
					}
				}

				// An empty map read from the file adds nothing, and existing entries with the same
				// keys are overwritten.
				if (loaded != null && loaded.size() > 0) {
					cache.putAll(loaded);
				}
			}
			catch (Throwable e) {
			}
		}
	}
	public PersistentCache(Context context, boolean async) {
		// Keeps the application context rather than the caller's, so the cache does not hold on to
		// an activity.
		this.context = context.getApplicationContext();
		if (async) {
			ioExecutor.execute(new Runnable() {
				@Override
				public void run() {
					loadFromDisk();
				}
			});
		}
		else {
			loadFromDisk();
		}
	}
	public static String digestHex(String content) {

		// Null or empty input returns an empty string without hashing.
		if (TextUtils.isEmpty(content))
			return "";

		String sign = "";

		try {
			MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
			byte[] digestBytes = digest.digest(content.getBytes());

			for (byte b : digestBytes) {
				// Masking with 0xFF turns a signed byte such as -1 into 255, which gives "ff"; a
				// one-digit result such as "a" for 10 gets the decoded prefix in front.
				String fragment = Integer.toHexString(b & 0xFF);
				if (fragment.length() == 1)
					fragment = StringDecoder.decode(new byte[]{}, new byte[]{}) + fragment;

				sign += fragment;
			}
		}
		catch (NoSuchAlgorithmException e) {
			// If the algorithm is unavailable, the stack trace is printed and the empty sign is
			// returned.
			e.printStackTrace();
		}

		return sign;
	}
	public static PersistentCache getInstance(Context context, boolean async) {
		synchronized (TimedDiskCache.class) {
			// The context and async arguments only take effect on the first call; later calls
			// return the existing instance unchanged.
			if (instance == null) {
				instance = new PersistentCache(context, async);
			}
			return instance;
		}
	}

	public class CacheReader {
		public String get(String key) {
			PersistentCache.this.loadFromDisk();
			synchronized (lock) {
				if (cache.containsKey(key)) {
					return cache.get(key);
				}
				else {
					return "";
				}
			}
		}
		public CacheReader() {}
	}

	public CacheReader reader;

	public class CacheWriter {
		public CacheWriter() {}
		public void put(String key, String value) {
			loadFromDisk();
			synchronized (lock) {
				cache.put(key, value);
			}
		}
		public void save() {
			ioExecutor.execute(new Runnable() {
				@Override
				public void run() {
					synchronized (PersistentCache.this.lock) {
						// When the map is empty, save writes nothing and leaves any earlier file
						// as it is.
						if (cache != null && cache.size() > 0) {
							OutputStream os = null;
							ObjectOutputStream oos = null;
							try {
								os = context.openFileOutput(cacheFileName, Context.MODE_PRIVATE);
								oos = new ObjectOutputStream(os);
								oos.writeObject(cache);
							}
							catch (Throwable e) {
							}
							finally {
								try {
									if (oos != null) {
										oos.close();
									}
									else if (os != null) {
										os.close();
									}
								}
								catch (Throwable e) {
								}
							}
						}
					}
				}
			});
		}
	}

	public CacheWriter writer;
}
