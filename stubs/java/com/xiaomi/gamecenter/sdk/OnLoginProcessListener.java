// Stand-in for the game-center sign-in SDK (com.xiaomi.gamecenter.sdk): the listener a sign-in answers (code 0 = signed in).
package com.xiaomi.gamecenter.sdk;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code);
}
