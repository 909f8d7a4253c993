package unnamed;

/** Stand-in for EmojiCompat's loader callback: a on failure, b with the loaded font. */
public interface el2 {
    void a(Throwable error);

    void b(byte[] font);
}
