/*
 * Copies an image stream to an output stream in chunks. After each chunk it asks the owning
 * LoadAndDisplayImageTask whether to go on and posts progress through that task. copyStream
 * returns true after a full copy and false when shouldStopLoading asks it to stop.
 */
package com.privonor.ads;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageCopier {

    public interface CopyCancelCheck {
    }

    public static boolean copyStream(InputStream inputStream, OutputStream outputStream, CopyCancelCheck copyCancelCheck, int bufferSize) throws IOException {
        int available = inputStream.available();
        // available() can report zero, and then 512000 bytes is assumed as the total for progress
        // percentages.
        if (available <= 0) {
            available = 512000;
        }
        byte[] buffer = new byte[bufferSize];
        int current = 0;
        // Checked once before any read, so a task that is already cancelled copies nothing.
        if (shouldStopLoading(copyCancelCheck, 0, available)) {
            return false;
        }
        while (true) {
            int read = inputStream.read(buffer, 0, bufferSize);
            if (read == -1) {
                outputStream.flush();
                return true;
            }
            outputStream.write(buffer, 0, read);
            current += read;
            if (shouldStopLoading(copyCancelCheck, current, available)) {
                return false;
            }
        }
    }

    // Returns true when copying should stop: the task declined to continue and less than 75% is done.
    public static boolean shouldStopLoading(CopyCancelCheck copyCancelCheck, int current, int total) {
        boolean shouldContinue;
        if (copyCancelCheck != null) {
            // A non-null check must be a LoadAndDisplayImageTask, or the cast throws
            // ClassCastException.
            LoadAndDisplayImageTask loadAndDisplayImageTask = (LoadAndDisplayImageTask) copyCancelCheck;
            // Synchronous loads never stop early.
            if (loadAndDisplayImageTask.syncLoading) {
                shouldContinue = true;
            } else {
                if (loadAndDisplayImageTask.isTaskInterrupted() || loadAndDisplayImageTask.isTaskNotActual()) {
                    shouldContinue = false;
                } else {
                    if (loadAndDisplayImageTask.progressListener != null) {
                        // Progress is posted through the task's handler and engine only when a
                        // progress listener is set.
                        LoadAndDisplayImageTask.runTask(new LoadImageRunnable(loadAndDisplayImageTask, current, total), false, loadAndDisplayImageTask.handler, loadAndDisplayImageTask.engine);
                    }
                    shouldContinue = true;
                }
            }
            // A stop is refused from 75% on. With a total of 512000 that happens at 384000 bytes,
            // since 384000*100/512000 = 75, and the copy then runs to the end.
            if (!shouldContinue && current * 100 / total < 75) {
                return true;
            }
        }
        return false;
    }
}
