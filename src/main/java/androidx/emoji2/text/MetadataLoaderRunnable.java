/*
 * Lets a FontRequestMetadataLoader step be scheduled as a Runnable on another thread or handler.
 * The loader reference and the selector are fixed at construction. run() calls the loader's method
 * directly, so any exception it throws goes to whatever runs this Runnable.
 */
package androidx.emoji2.text;

/**
 * Runnable that runs loadInternal() on the stored loader for selector 0, and createMetadata() for
 * any other value.
 */
public final class MetadataLoaderRunnable implements Runnable {
    // Selects which loader step run() performs.
    public final int selector;
    public final FontRequestEmojiCompatConfig.FontRequestMetadataLoader loader;

    public MetadataLoaderRunnable(FontRequestEmojiCompatConfig.FontRequestMetadataLoader fontRequestMetadataLoader, int selector) {
        this.selector = selector;
        this.loader = fontRequestMetadataLoader;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                this.loader.loadInternal();
                return;
            default:
                this.loader.createMetadata();
                return;
        }
    }
}
