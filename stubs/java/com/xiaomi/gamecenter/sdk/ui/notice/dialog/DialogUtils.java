// Stand-in for the game-center sign-in SDK (com.xiaomi.gamecenter.sdk): the sign-in notice dialog's two button
// lambdas; each closes the dialog and goes on to the sign-in, which answers the listener.
package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import android.app.AlertDialog;
import android.view.View;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.milink.LoginBase;

public class DialogUtils {
    public static void OOO000(OnLoginProcessListener listener, AlertDialog dialog, View view) {
        dialog.dismiss();
        LoginBase.finishLogin(new LoginBase(listener));
    }

    public static void oooOoo(OnLoginProcessListener listener, AlertDialog dialog, View view) {
        dialog.dismiss();
        LoginBase.finishLogin(new LoginBase(listener));
    }
}
