/*
 * Empty final class with no members or behavior.
 */
package com.privonor.ads;

public final class Placeholder {
}
