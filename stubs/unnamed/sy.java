package unnamed;

/** Stand-in for EmojiCompat's font request config: b is its metadata loader. */
public final class sy {
    public final uy b;

    public sy(uy b) {
        this.b = b;
    }
}
