/*
 * Provides a static prepare hook whose body does nothing.
 */
package com.privonor.ads;

public class AdPlatform {

    public static void prepare() {
    }
}
