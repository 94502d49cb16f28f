/*
 * Describes storage that saves a stream under a URI key and later returns the file for that key.
 */
package com.privonor.ads;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface AdFileStore {
    boolean saveStream(String uri, InputStream inputStream, ImageCopier.CopyCancelCheck copyCancelCheck) throws IOException;

    File fileFor(String uri);
}
