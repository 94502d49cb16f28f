// Stand-in for androidx.emoji2's EmojiCompat (not the published AAR: see the README): the callback a metadata
// loader answers.
package androidx.emoji2.text;

public class EmojiCompat {
    public abstract static class MetadataRepoLoaderCallback {
        public abstract void onLoaded(MetadataRepo metadataRepo);

        public abstract void onFailed(Throwable throwable);
    }
}
