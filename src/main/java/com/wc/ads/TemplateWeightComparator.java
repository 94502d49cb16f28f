/*
 * Orders TemplateAdHolder items by their first weight, converted with StringDecoder.toLong,
 * highest first. For weights 5 and 9, the holder with 9 sorts ahead, and a null item compares
 * equal to anything.
 */
package com.wc.ads;

import com.privonor.ads.StringDecoder;
import com.privonor.ads.TemplateAdHolder;

import java.util.Comparator;

public class TemplateWeightComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        TemplateAdHolder item1 = (TemplateAdHolder) o1;
        TemplateAdHolder item2 = (TemplateAdHolder) o2;
        if (item1 == null || item2 == null) return 0;
        return Long.compare(StringDecoder.toLong(item2.getFirstWeight()), StringDecoder.toLong(item1.getFirstWeight()));
    }
}
