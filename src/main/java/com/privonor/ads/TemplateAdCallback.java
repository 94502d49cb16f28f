/*
 * Abstract template ad listener that builds its RotatingIntList base with 1 and leaves
 * onTemplateLoaded to subclasses.
 */
package com.privonor.ads;

import com.xiaomi.ad.mediation.template.MMAdTemplate;

public abstract class TemplateAdCallback extends RotatingIntList implements MMAdTemplate.TemplateAdListener {
    public TemplateAdCallback() {
        super(1);
    }

    public abstract void onTemplateLoaded(TemplateAdHolder templateAdHolder);
}
