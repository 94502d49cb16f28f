/*
 * Gate screen that shows a non-cancelable privacy dialog until the user agrees once. The agreement
 * is saved in SharedPreferences, so later launches go straight to the game. Declining finishes the
 * activity without saving, so the dialog appears again on the next launch.
 */
package com.android.mi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.game.BallBlast.GameActivity;
import com.game.BallBlast.R;

import java.util.function.BooleanSupplier;

public class StartActivity extends Activity {
    private static final String PREFS = "privacy";
    private static final String AGREED = "agreed";

    /**
     * Runs on every entry, including later launches after the first agreement.
     */
    public static Runnable sUserAgreedPrivacyCallback;
    public static BooleanSupplier onlineStartTimeCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        if (prefs.getBoolean(AGREED, false)) {
            enter();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_agreement)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (d, w) -> {
                    // apply() saves in the background; enter() does not wait for the write to
                    // finish.
                    prefs.edit().putBoolean(AGREED, true).apply();
                    enter();
                })
                .setNegativeButton(R.string.privacy_decline, (d, w) -> finish())
                .show();
    }

    private void enter() {
        if (sUserAgreedPrivacyCallback != null) {
            sUserAgreedPrivacyCallback.run();
        }
        startActivity(new Intent(this, GameActivity.class));
        // Finishing removes this screen from the back stack, so pressing back in the game does not
        // return here.
        finish();
    }
}
