/*
 * Extends the empty ResultCallback marker, so the hub's config handlers can pass it wherever a
 * ResultCallback is expected.
 */
package com.privonor.ads;

/** Result of the global settings fetch, with an optional notice dialog, then the sign-in request. */
public interface LoginCallback extends ResultCallback {
    void callback(boolean ok, boolean showDialog, String title, String body, String confirm, String cancel);

    void loginMi();
}
