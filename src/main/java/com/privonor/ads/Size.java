/*
 * Immutable width and height pair whose three-argument constructor swaps the two for orientations
 * that are not multiples of 180.
 */
package com.privonor.ads;

public class Size {

	public final int width, height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		return new StringBuilder(9)
				.append(this.width)
				.append("")
				.append(this.height)
				.toString();
	}

	public Size(int width, int height, int orientation) {
		// For example, 0 or 180 keeps the order, while 90 or -90 swaps width and height.
		if (orientation % 180 == 0) {
			this.width = width;
			this.height = height;
		} else {
			this.width = height;
			this.height = width;
		}
	}
}
