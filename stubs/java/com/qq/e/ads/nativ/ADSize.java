// Stand-in for the com.qq.e GDT ad SDK: requested size of a native express ad (dp; -1 full width, -2 auto height).
package com.qq.e.ads.nativ;

public class ADSize {
    /**
     * This stub drops both values.
     */
    public ADSize(int width, int height) {
    }
}
