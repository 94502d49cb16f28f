/*
 * An empty marker type that result listeners such as LoginCallback extend so they can travel under
 * one type.
 */
package com.privonor.ads;

public interface ResultCallback {
}
