/*
 * Click listener whose handler only reads `FeatureFlags.flag` into an unused local.
 */
package com.privonor.ads;

import android.view.View;

public class DummyClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        boolean flag = FeatureFlags.flag;
    }
}
