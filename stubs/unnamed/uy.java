package unnamed;

/** Stand-in for EmojiCompat's metadata loader: loads and tells the callback. */
public interface uy {
    void a(el2 callback);
}
