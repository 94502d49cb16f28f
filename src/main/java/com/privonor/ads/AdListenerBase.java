/*
 * Base for feed ad listeners. It passes 1 to the RotatingIntList constructor.
 */
package com.privonor.ads;

import com.xiaomi.ad.mediation.feedad.MMAdFeed;

public abstract class AdListenerBase extends RotatingIntList implements MMAdFeed.FeedAdListener {
    public AdListenerBase() {
        super(1);
    }
}
