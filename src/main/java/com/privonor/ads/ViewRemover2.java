/*
 * Click listener that detaches its stored view from its parent when clicked, whichever view
 * received the click.
 */
package com.privonor.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewRemover2 implements View.OnClickListener {
    public final View view;

    public ViewRemover2(View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A view with no parent or a non-`ViewGroup` parent is left in place, and any exception
        // from removal is swallowed.
        try {
            ViewParent viewParent = view.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(view);
            }
        } catch (Throwable throwable) {
            // NOP
        }
    }
}
