/*
 * Declares a marker interface with no methods, which implementers need not fill in.
 */
package com.privonor.ads;

public interface AdEventListener {
}
