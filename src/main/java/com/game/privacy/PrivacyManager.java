/*
 * Singleton that places a small clickable label in the top-end corner of an activity and opens the
 * privacy policy screen when it is tapped.
 */
package com.game.privacy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.BallBlast.R;

public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public void showFloatPrivacy(Activity activity) {
        TextView entry = new TextView(activity);
        entry.setText(R.string.privacy_title);
        entry.setTextColor(Color.WHITE);
        // Half-transparent black: alpha 0x80 is 128 out of 255.
        entry.setBackgroundColor(0x80000000);
        entry.setPadding(16, 8, 16, 8);
        entry.setOnClickListener(v -> gotoPrivacyActivity(activity));
        // addContentView adds on top of the existing layout, so each call adds one more label.
        activity.addContentView(entry, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void gotoPrivacyActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyActivity.class));
    }
}
