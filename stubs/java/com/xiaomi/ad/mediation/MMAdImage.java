// Stand-in for the com.xiaomi.ad.mediation ad SDK: an ad's image. The stand-in's ads carry no images.
package com.xiaomi.ad.mediation;

public class MMAdImage {
    String url;
    int width;
    int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
