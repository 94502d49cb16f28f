/*
 * Saves downloaded streams as files named by the ImageProcessor's key for each uri. It uses the
 * cache directory, or the reserve directory when the cache directory cannot be created. The bytes
 * are first written to a ".tmp" sibling file and renamed into place only after a full copy.
 */
package com.privonor.ads;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BaseStore implements AdFileStore {
    /**
     * The same 32 KiB size is used for the output buffer and for each chunk ImageCopier copies.
     */
    private static final int BUFFER_SIZE = 32 * 1024;
    public final File cacheDir;
    public final File reserveDir;
    public final ImageProcessor nameGenerator;

    public BaseStore(File cacheDir, File reserveDir, ImageProcessor nameGenerator) {
        this.cacheDir = cacheDir;
        this.reserveDir = reserveDir;
        this.nameGenerator = nameGenerator;
    }

    @Override
    public File fileFor(String uri) {
        File dir = cacheDir;
        // The reserve directory is chosen only when the cache directory is missing, cannot be
        // created, and the reserve exists or can be made. Otherwise the cache directory is
        // returned even though it cannot be created.
        if (!cacheDir.exists() && !cacheDir.mkdirs() && reserveDir != null && (reserveDir.exists() || reserveDir.mkdirs())) {
            dir = reserveDir;
        }
        return new File(dir, nameGenerator.generateKey(uri));
    }

    @Override
    public boolean saveStream(String uri, InputStream inputStream, ImageCopier.CopyCancelCheck copyCancelCheck) throws IOException {
        File file = fileFor(uri);
        File tmp = new File(file.getAbsolutePath() + ".tmp");
        boolean loaded = false;
        try {
            OutputStream out = new BufferedOutputStream(new FileOutputStream(tmp), BUFFER_SIZE);
            try {
                // ImageCopier returns false when the copy stops early, for example on a cancel, so
                // the file is not renamed into place.
                loaded = ImageCopier.copyStream(inputStream, out, copyCancelCheck, BUFFER_SIZE);
            } finally {
                out.close();
            }
        } finally {
            // A failed rename counts as a failed load. loaded is still false if the copy throws,
            // so the temporary file is deleted and the exception propagates.
            if (loaded && !tmp.renameTo(file)) {
                loaded = false;
            }
            if (!loaded) {
                tmp.delete();
            }
        }
        return loaded;
    }
}
