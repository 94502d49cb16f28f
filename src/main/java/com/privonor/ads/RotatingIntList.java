/*
 * Holds a list of integers parsed from a separated string and hands them out in rotation; both
 * methods are synchronized on the instance.
 */
package com.privonor.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RotatingIntList {

	public Object items;

	public RotatingIntList(int type) {
		if (type != 1) {
			this.items = new ArrayList<>();
		}
	}
	public synchronized void load(String line) {
		try {
			if (TextUtils.isEmpty(line)) {
				return;
			}
			String[] segments = line.split(StringDecoder.decode(new byte[]{(byte) 0xC7}, new byte[]{}));
			if (segments == null || segments.length <= 0) {
				return;
			}
			ArrayList<Integer> values = new ArrayList<Integer>();
			for (String segment : segments) {
				// A segment that is not an integer throws into the catch block, and since the list
				// is replaced only after every segment parses, the previous values stay.
				int value = Integer.parseInt(segment);
				values.add(value);
			}
			if (values.size() > 0) {
				((List<Integer>)this.items).clear();
				((List<Integer>)this.items).addAll(values);
			}
		}
		catch (Throwable e) {
		}
	}
	public synchronized int next() {
		try {
			if (((List<Integer>)this.items).size() > 0) {
				// Moves the head to the tail, so for [3, 5, 7] it returns 3 and leaves [5, 7, 3].
				int val = ((List<Integer>)this.items).remove(0);
				((List<Integer>)this.items).add(val);
				return val;
			}
		}
		catch (Throwable e) {
		}
		// -1 signals that no values are loaded.
		return -1;
	}
}
