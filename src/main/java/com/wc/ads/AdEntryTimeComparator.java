/*
 * Sorts map entries whose values are TemplateAdHolder lists so that the entry whose first holder
 * has the larger StringDecoder.toLong(getFirstWeight()) comes first.
 */
package com.wc.ads;

import com.privonor.ads.StringDecoder;
import com.privonor.ads.TemplateAdHolder;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AdEntryTimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Map.Entry<String, List<TemplateAdHolder>> entry1 = (Map.Entry<String, List<TemplateAdHolder>>) o1;
        Map.Entry<String, List<TemplateAdHolder>> entry2 = (Map.Entry<String, List<TemplateAdHolder>>) o2;
        if (entry1 == null || entry2 == null) {
            return 0;
        }
        List<TemplateAdHolder> list1 = entry1.getValue();
        List<TemplateAdHolder> list2 = entry2.getValue();
        // Null entries, null or empty lists and null first holders all compare as equal, so the
        // sort decides where they end up.
        if (list1 == null || list1.size() <= 0 || list2 == null || list2.size() <= 0) {
            return 0;
        }
        TemplateAdHolder holder1 = list1.get(0);
        TemplateAdHolder holder2 = list2.get(0);
        if (holder1 == null || holder2 == null) {
            return 0;
        }
        // The arguments are swapped to give descending order: weights 10 and 3 yield -1, which
        // puts entry1 first.
        return Long.compare(StringDecoder.toLong(holder2.getFirstWeight()), StringDecoder.toLong(holder1.getFirstWeight()));
    }
}
