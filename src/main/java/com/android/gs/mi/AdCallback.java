/*
 * Base callback meant to be subclassed. result() does nothing here, so an instance that does not
 * override it ignores every code.
 */
package com.android.gs.mi;

/**
 * The ad SDK's result sink. Codes: 1 shown, 2 closed, 3 failed, 4 clicked, 5 video complete,
 * 6 reward/finished, 7 terminal (grouped with 2 and 3), 8 ended, 12 shown from a recent slot,
 * 15 unsupported item type, 1000000 custom click.
 */
public class AdCallback {
    /** The SDK's error code that came with the last failure, if any. */
    public String mErrorCode;

    public AdCallback() {
    }

    public void result(int code) {
    }
}
