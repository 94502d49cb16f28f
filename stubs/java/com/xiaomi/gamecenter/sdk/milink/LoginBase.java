// Stand-in for the game-center sign-in SDK (com.xiaomi.gamecenter.sdk): one sign-in; finishLogin (the sign-in
// runnable's body) answers its listener once on the main thread with code 0 (signed in). No account service here.
package com.xiaomi.gamecenter.sdk.milink;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;

public class LoginBase {
    private final OnLoginProcessListener listener;

    public LoginBase(OnLoginProcessListener listener) {
        this.listener = listener;
    }

    public static void finishLogin(LoginBase login) {
        new Handler(Looper.getMainLooper()).post(() -> login.listener.finishLoginProcess(0));
    }
}
