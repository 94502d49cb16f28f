/*
 * Click listener that ignores the view and calls FeatureFlags.handleClick on each click.
 */
package com.privonor.ads;

import android.view.View;

public class DefaultClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FeatureFlags.handleClick();
    }
}
