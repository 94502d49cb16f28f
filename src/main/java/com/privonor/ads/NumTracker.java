/*
 * Sends one numeric event id to the statistics library's DataCollectFactory as a built
 * OneTrackNumBean.
 */
package com.privonor.ads;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

public final class NumTracker {

    public static void track(int eid) {
        OneTrackNumBean oneTrackBean = new OneTrackNumBean.Builder()
                .num(eid)
                .build();
        DataCollectFactory.trackNum(oneTrackBean);
    }

}
