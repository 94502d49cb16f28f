/*
 * A Runnable that calls save on its SharedPrefsCache sentinel, so the save can be handed to any
 * executor or handler.
 */
package com.privonor.ads;

public class PrefsCommitTask implements Runnable {
    public final SharedPrefsCache.CacheSentinel sentinel;

    public PrefsCommitTask(SharedPrefsCache.CacheSentinel sentinel) {
        this.sentinel = sentinel;
    }

    @Override
    public void run() {
        sentinel.save();
    }
}
