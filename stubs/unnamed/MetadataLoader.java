package unnamed;

/** Stand-in for EmojiCompat's metadata loader: loads and tells the callback. */
public interface MetadataLoader {
    void load(LoaderCallback callback);
}
