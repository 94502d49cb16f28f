package com.privonor.ads;

import com.bytedance.sdk.component.widget.recycler.RecyclerView;

public final class RecyclerTextUtils {
    public static String appendViewText(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.p());
        return sb.toString();
    }
}
