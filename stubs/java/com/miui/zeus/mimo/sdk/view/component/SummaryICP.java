// Stand-in for the com.miui.zeus mimo ad SDK view: the summary text of its ad views (a plain TextView).
package com.miui.zeus.mimo.sdk.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SummaryICP extends TextView {
    public SummaryICP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
