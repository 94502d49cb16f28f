/*
 * Click handler that passes the activity captured at construction to
 * PrivacyManager.getInstance().gotoPrivacyActivity on every click.
 */
package com.privonor.ads;

import android.app.Activity;
import android.view.View;

import com.game.privacy.PrivacyManager;

public class PrivacyClickListener implements View.OnClickListener{
    public final Activity activity;
    public PrivacyClickListener(Activity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        PrivacyManager.getInstance().gotoPrivacyActivity(activity);
    }
}
