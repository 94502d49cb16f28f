// Stand-in for the com.bytedance.sdk.component library's (Pangle SDK) internal RecyclerView: a plain view group
// whose shrinker-named p() gives the label it adds to error texts.
package com.bytedance.sdk.component.widget.recycler;

import android.content.Context;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public String p() {
        return " " + super.toString();
    }
}
