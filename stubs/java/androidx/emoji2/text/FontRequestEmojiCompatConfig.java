// Stand-in for androidx.emoji2's FontRequestEmojiCompatConfig (not the published AAR: see the README): its
// metadata loader, whose loadInternal and createMetadata the lambda class androidx.emoji2.text.MetadataLoaderRunnable runs. It fetches
// the emoji font through the platform's FontsContract and answers its callback once, loaded or failed. No retry
// policy is set in this stand-in, so an unavailable font fails at once.
package androidx.emoji2.text;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.FontRequest;
import android.provider.FontsContract;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FontRequestEmojiCompatConfig {
    static class FontRequestMetadataLoader {
        private final Context mContext;
        private final FontRequest mRequest;
        private final Object mLock = new Object();
        private EmojiCompat.MetadataRepoLoaderCallback mCallback;
        private ExecutorService mExecutor;

        /**
         * The callback arrives here; the library's loader instead receives it through load(),
         * which then calls loadInternal.
         */
        FontRequestMetadataLoader(Context context, FontRequest request, EmojiCompat.MetadataRepoLoaderCallback callback) {
            mContext = context.getApplicationContext();
            mRequest = request;
            mCallback = callback;
        }

        void loadInternal() {
            synchronized (mLock) {
                if (mCallback == null) return;
                // A single-thread executor is always made and later shut down, while the library
                // accepts a caller's executor and shuts down only one it created.
                if (mExecutor == null) mExecutor = Executors.newSingleThreadExecutor();
                mExecutor.execute(new MetadataLoaderRunnable(this, 1));
            }
        }

        void createMetadata() {
            synchronized (mLock) {
                if (mCallback == null) return;
            }
            try {
                FontsContract.FontInfo font = retrieveFontInfo();
                if (font.getResultCode() != FontsContract.Columns.RESULT_CODE_OK) {
                    throw new RuntimeException("fetchFonts result is not OK. (" + font.getResultCode() + ")");
                }
                Typeface typeface = FontsContract.buildTypeface(mContext, null, new FontsContract.FontInfo[]{font});
                ByteBuffer buffer = mmap(font.getUri());
                if (typeface == null || buffer == null) throw new RuntimeException("Unable to open file.");
                MetadataRepo repo = MetadataRepo.create(typeface, buffer);
                synchronized (mLock) {
                    if (mCallback != null) mCallback.onLoaded(repo);
                }
                cleanUp();
            } catch (Throwable t) {
                synchronized (mLock) {
                    if (mCallback != null) mCallback.onFailed(t);
                }
                cleanUp();
            }
        }

        private FontsContract.FontInfo retrieveFontInfo() throws Exception {
            FontsContract.FontFamilyResult result = FontsContract.fetchFonts(mContext, null, mRequest);
            if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
                throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
            }
            FontsContract.FontInfo[] fonts = result.getFonts();
            if (fonts == null || fonts.length == 0) throw new RuntimeException("fetchFonts failed (empty result)");
            return fonts[0];
        }

        private ByteBuffer mmap(Uri uri) throws IOException {
            try (ParcelFileDescriptor pfd = mContext.getContentResolver().openFileDescriptor(uri, "r");
                 FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = in.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        }

        private void cleanUp() {
            synchronized (mLock) {
                mCallback = null;
                if (mExecutor != null) mExecutor.shutdown();
                mExecutor = null;
            }
        }
    }
}
