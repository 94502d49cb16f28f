// Stand-in for androidx.emoji2's EmojiCompat (Google's repository is not reachable here): the callback a metadata
// loader answers.
package androidx.emoji2.text;

public class EmojiCompat {
    public abstract static class MetadataRepoLoaderCallback {
        public abstract void onLoaded(MetadataRepo metadataRepo);

        public abstract void onFailed(Throwable throwable);
    }
}
