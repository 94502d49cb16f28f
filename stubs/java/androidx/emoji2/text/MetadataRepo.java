// Stand-in for androidx.emoji2's MetadataRepo (not the published AAR: see the README): the loaded emoji font and
// its mapped file.
package androidx.emoji2.text;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

public final class MetadataRepo {
    final Typeface typeface;
    final ByteBuffer buffer;

    private MetadataRepo(Typeface typeface, ByteBuffer buffer) {
        this.typeface = typeface;
        this.buffer = buffer;
    }

    /**
     * Stores both unread, whereas the library's create parses the buffer's metadata.
     */
    public static MetadataRepo create(Typeface typeface, ByteBuffer buffer) {
        return new MetadataRepo(typeface, buffer);
    }
}
