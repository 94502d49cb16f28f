package com.privonor.ads;

public class ImageLoadingInfo {
    public final String uri;
    public final String memoryCacheKey;
    public final ImageViewWrapper view;
    public final Options imageAware;

    public ImageLoadingInfo(String uri, ImageViewWrapper view, Options imageAware) {
        this.uri = uri;
        this.memoryCacheKey = uri;
        this.view = view;
        this.imageAware = imageAware;
    }

    public static class Options {
        public BitmapProcessor processor;
        public boolean isSyncLoading;
        public final ImageProcessor displayer;

        public Options(ImageProcessor displayer) {
            this.displayer = displayer;
        }
    }
}
