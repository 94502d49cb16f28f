/*
 * One shared instance whose show builds a new FrameLayout on every call, adds it to the host at
 * the given gravity, full width and as tall as its content, and returns it as a container for ads.
 */
package com.privonor.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Adds a layer anchored at the given gravity to a host view and hands it back as the ads' container. */
public class OverlayManager {
    public static final OverlayManager INSTANCE = new OverlayManager();

    public static OverlayManager getInstance() {
        return INSTANCE;
    }

    public ViewGroup show(Activity activity, int gravity, ViewGroup host) {
        FrameLayout layer = new FrameLayout(activity);
        // The gravity in these layout params is honoured when the host is a FrameLayout; each call
        // adds one more layer, none is reused.
        host.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return layer;
    }
}
