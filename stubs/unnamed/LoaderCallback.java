package unnamed;

/** Stand-in for EmojiCompat's loader callback. */
public interface LoaderCallback {
    void onFailed(Throwable error);

    void onLoaded(byte[] font);
}
