// Stand-in for the image loader fork's core.ImageLoader (the published 1.9.5 jar keeps instance private). Only its
// static field instance is read (com.privonor.ads.LogUtils); the app's own facade is com.privonor.ads.ImageLoaderManager.
package com.nostra13.universalimageloader.core;

public class ImageLoader {
    public static volatile ImageLoader instance;
}
