package unnamed;

/** Stand-in for a library's source info, built from the source it describes. */
public final class SourceInfo {
    public final RequestSource source;

    public SourceInfo(RequestSource source) {
        this.source = source;
    }

    public static SourceInfo of(RequestSource source) {
        return new SourceInfo(source);
    }
}
