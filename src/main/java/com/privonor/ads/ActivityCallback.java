package com.privonor.ads;

import android.app.Activity;

public interface ActivityCallback {
    void callback(Activity activity);
}
