// Stand-in for the game-center sign-in SDK (com.xiaomi.gamecenter.sdk): the shrinker-named class whose dialog-button
// lambda closes its dialog.
package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class b {
    public static void dismissDialog(Context context, AlertDialog dialog, View view) {
        dialog.dismiss();
    }
}
