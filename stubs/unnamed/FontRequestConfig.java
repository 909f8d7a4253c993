package unnamed;

/** Stand-in for EmojiCompat's font request config, with its metadata loader. */
public final class FontRequestConfig {
    public final MetadataLoader loader;

    public FontRequestConfig(MetadataLoader loader) {
        this.loader = loader;
    }
}
