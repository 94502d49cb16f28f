/*
 * Passes the source file, index file and image processor to BaseStore unchanged.
 */
package com.privonor.ads;

import java.io.File;

public class FileStore extends BaseStore {
    public FileStore(File src, File indexFile, ImageProcessor imageHandler) {
        super(src, indexFile, imageHandler);
    }
}
