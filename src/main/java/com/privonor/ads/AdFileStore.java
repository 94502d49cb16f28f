package com.privonor.ads;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface AdFileStore {
    boolean saveStream(String str, InputStream inputStream, ImageCopier.CopyCancelCheck copyCancelCheck) throws IOException;

    File fileFor(String str);
}
