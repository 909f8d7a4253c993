package unnamed;

/** Stand-in for the pigeon web view client API: a is its registrar. */
public final class f60 {
    public final x7 a;

    public f60(x7 a) {
        this.a = a;
    }
}
