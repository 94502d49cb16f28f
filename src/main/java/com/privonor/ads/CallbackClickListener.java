package com.privonor.ads;

import android.view.View;

import com.android.gs.mi.AdCallback;

public class CallbackClickListener implements View.OnClickListener {
    public final AdCallback callback;
    public final AdManager owner;

    public CallbackClickListener(AdManager adManager, AdCallback adCallback) {
        this.owner = adManager;
        this.callback = adCallback;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AdManager.postCallback(this.owner, this.callback, 1000000);
    }
}
