package com.wc.ads;

import android.content.Context;
import android.view.View;

public class CloseButton extends CloseIconBase {

    public static float closeSize = 6f;

    public CloseButton(Context context) {
        super(context);
    }

    private float getCloseSize() {
        if (closeSize >= 0 && closeSize < 2) {
            // 取值在 [0, 2) 之间时恢复默认值
            closeSize = 6f;
        }
        return closeSize;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }
}
