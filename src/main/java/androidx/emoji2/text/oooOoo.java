package androidx.emoji2.text;

/**
 * Runnable that runs loadInternal() on the stored loader for selector 0, and createMetadata() for
 * any other value.
 */
public final class oooOoo implements Runnable {
    // Selects which loader step run() performs.
    public final int oO0O00o0;
    public final FontRequestEmojiCompatConfig.FontRequestMetadataLoader OOO000;

    public oooOoo(FontRequestEmojiCompatConfig.FontRequestMetadataLoader fontRequestMetadataLoader, int i) {
        this.oO0O00o0 = i;
        this.OOO000 = fontRequestMetadataLoader;
    }

    @Override
    public final void run() {
        switch (this.oO0O00o0) {
            case 0:
                this.OOO000.loadInternal();
                return;
            default:
                this.OOO000.createMetadata();
                return;
        }
    }
}
