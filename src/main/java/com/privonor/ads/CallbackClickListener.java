/*
 * Turns a view click into a call to AdManager.notifyCallback, passing the manager and callback
 * given at construction and the fixed value 1000000 on every click.
 */
package com.privonor.ads;

import android.view.View;

import com.android.gs.mi.AdCallback;
import com.wc.ads.AdManager;

public class CallbackClickListener implements View.OnClickListener {
    public final AdCallback callback;
    public final AdManager owner;

    public CallbackClickListener(AdManager adManager, AdCallback adCallback) {
        this.owner = adManager;
        this.callback = adCallback;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AdManager.notifyCallback(this.owner, this.callback, 1000000);
    }
}
