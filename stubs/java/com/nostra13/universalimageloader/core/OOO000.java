// Stand-in for the image loader fork's core.OOO000 (shrinker-named; the library's ImageLoader). Only its static
// instance field oOOoo00 is read (com.privonor.ads.LogUtils); the app's own facade is com.privonor.ads.ImageLoaderManager.
package com.nostra13.universalimageloader.core;

public class OOO000 {
    public static volatile OOO000 oOOoo00;
}
