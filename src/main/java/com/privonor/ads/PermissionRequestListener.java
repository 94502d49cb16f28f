/*
 * Click handler for a dialog button in a ForceBaseActivity. It dismisses the dialog and collects
 * whichever of the storage-write and phone-state permissions are not granted. It then either opens
 * this app's details settings page or requests the missing permissions, both with request code
 * 100, so the activity handles both results under that code.
 */
package com.privonor.ads;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.permission.activity.ForceBaseActivity;

import java.util.ArrayList;

public class PermissionRequestListener
  implements View.OnClickListener
{
  public final ForceBaseActivity activity;
  public final Dialog dialog;

  public PermissionRequestListener(ForceBaseActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  public void onClick(View view)
  {
    // Clearing the dismiss listener first keeps it from running for this dismissal.
    this.dialog.setOnDismissListener(null);
    this.dialog.dismiss();
    ArrayList<String> missing = new ArrayList<>();
    if (ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
      missing.add("android.permission.WRITE_EXTERNAL_STORAGE");
    if (ContextCompat.checkSelfPermission(this.activity, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED)
      missing.add("android.permission.READ_PHONE_STATE");
    // a missing permission without rationale sends the user to the app details settings
    for (String permission : missing)
    {
      // shouldShowRequestPermissionRationale also returns false for a permission never asked
      // before, so that case goes to settings too.
      if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, permission))
        continue;
      Toast.makeText(this.activity, "", Toast.LENGTH_LONG).show();
      Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
      this.activity.startActivityForResult(intent, 100);
      // Only the first such permission opens settings, and returning here skips the runtime
      // request.
      return;
    }
    String[] permissions = new String[missing.size()];
    missing.toArray(permissions);
    // When both permissions are already granted, this sends an empty array.
    ActivityCompat.requestPermissions(this.activity, permissions, 100);
  }
}
