package com.privonor.ads;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageCopier {

    public interface CopyCancelCheck {
    }

    public static boolean copyStream(InputStream inputStream, OutputStream outputStream, CopyCancelCheck copyCancelCheck, int i) throws IOException {
        int available = inputStream.available();
        if (available <= 0) {
            available = 512000;
        }
        byte[] bArr = new byte[i];
        int i2 = 0;
        if (shouldReportProgress(copyCancelCheck, 0, available)) {
            return false;
        }
        while (true) {
            int read = inputStream.read(bArr, 0, i);
            if (read == -1) {
                outputStream.flush();
                return true;
            }
            outputStream.write(bArr, 0, read);
            i2 += read;
            if (shouldReportProgress(copyCancelCheck, i2, available)) {
                return false;
            }
        }
    }

    // Returns true when copying should stop: the task declined to continue and less than 75% is done.
    public static boolean shouldReportProgress(CopyCancelCheck copyCancelCheck, int i, int i2) {
        boolean z;
        if (copyCancelCheck != null) {
            LoadAndDisplayImageTask loadAndDisplayImageTask = (LoadAndDisplayImageTask) copyCancelCheck;
            if (loadAndDisplayImageTask.syncLoading) {
                z = true;
            } else {
                if (loadAndDisplayImageTask.isTaskInterrupted() || loadAndDisplayImageTask.isTaskNotActual()) {
                    z = false;
                } else {
                    if (loadAndDisplayImageTask.progressListener != null) {
                        LoadAndDisplayImageTask.runTask(new LoadImageRunnable(loadAndDisplayImageTask, i, i2), false, loadAndDisplayImageTask.handler, loadAndDisplayImageTask.engine);
                    }
                    z = true;
                }
            }
            if (!z && i * 100 / i2 < 75) {
                return true;
            }
        }
        return false;
    }
}
