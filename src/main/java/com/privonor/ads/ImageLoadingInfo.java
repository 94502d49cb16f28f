/*
 * Describes one image request: the URI, which also serves as its memory-cache key, the target view
 * wrapper and the options shared by all requests.
 */
package com.privonor.ads;

public class ImageLoadingInfo {
    public final String uri;
    public final String memoryCacheKey;
    public final ImageViewWrapper view;
    public final Options options;

    public ImageLoadingInfo(String uri, ImageViewWrapper view, Options options) {
        this.uri = uri;
        this.memoryCacheKey = uri;
        this.view = view;
        this.options = options;
    }

    /**
     * Shared by every request of the loader; processor starts null and isSyncLoading false, and
     * the displayer is fixed at construction.
     */
    public static class Options {
        public BitmapProcessor processor;
        public boolean isSyncLoading;
        public final ImageProcessor displayer;

        public Options(ImageProcessor displayer) {
            this.displayer = displayer;
        }
    }
}
