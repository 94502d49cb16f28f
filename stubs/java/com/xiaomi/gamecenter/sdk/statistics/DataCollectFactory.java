// Stand-in for the game-center sign-in SDK (com.xiaomi.gamecenter.sdk): tracking events go to the log.
package com.xiaomi.gamecenter.sdk.statistics;

import android.util.Log;

public class DataCollectFactory {
    public static void trackNum(OneTrackNumBean bean) {
        Log.d("DataCollectFactory", "trackNum " + bean.num);
    }
}
