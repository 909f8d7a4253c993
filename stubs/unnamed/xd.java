package unnamed;

/** Stand-in for a library's source info, built from the source it describes. */
public final class xd {
    public final v51 a;

    public xd(v51 a) {
        this.a = a;
    }

    public static xd b(v51 source) {
        return new xd(source);
    }
}
