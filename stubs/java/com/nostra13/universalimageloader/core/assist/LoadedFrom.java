// Stand-in for the image loader fork's core.assist.LoadedFrom (the Universal Image Loader enum of the same name).
package com.nostra13.universalimageloader.core.assist;

public enum LoadedFrom {
    NETWORK, DISC_CACHE, MEMORY_CACHE
}
