/*
 * Requests the storage and phone-state permissions when the activity is created, asking only for
 * those not yet granted. The system's permission answer and any activity result under the same
 * request code both lead to askAgainIfMissing, which checks the permissions again. If any
 * permission is still refused, that method shows a dialog with one button. The button's listener
 * gets both the activity and the dialog. Any dismissal of the dialog finishes the activity.
 * Nothing here blocks onCreate, so subclasses keep running while the request is pending.
 */
package com.permission.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.game.BallBlast.R;
import com.privonor.ads.PermissionRequestListener;

import java.util.ArrayList;
import java.util.List;

/** Asks for the storage and phone-state permissions at start; while one is refused, a dialog asks again or leaves. */
public class ForceBaseActivity extends Activity {
    private static final int REQUEST_CODE = 100;
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only refused permissions are requested. For example, if storage is granted and phone
        // state is not, the array holds just READ_PHONE_STATE. If both are granted, no request is
        // made and no callback follows.
        List<String> missing = missingPermissions();
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is ignored and the state is checked again instead. This way, a cancelled
        // request that returns empty arrays is handled the same as a refusal.
        if (requestCode == REQUEST_CODE) askAgainIfMissing();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) askAgainIfMissing();
    }

    private List<String> missingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        return missing;
    }

    private void askAgainIfMissing() {
        // The isFinishing check keeps the dialog from being built on an activity that is closing.
        // If nothing is missing, the method returns with no dialog.
        if (isFinishing() || missingPermissions().isEmpty()) return;
        Dialog dialog = new Dialog(this);
        dialog.setTitle(R.string.permission_title);
        Button button = new Button(this);
        button.setText(R.string.permission_allow);
        button.setOnClickListener(new PermissionRequestListener(this, dialog));
        dialog.setContentView(button);
        // Every dismissal ends the activity, whether it comes from back press, an outside touch or
        // code. Dismissing the dialog therefore never leaves the user in the activity without the
        // permissions.
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }
}
