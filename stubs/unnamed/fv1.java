package unnamed;

/** Stand-in for the pigeon web view client: a is its Dart-side API. */
public final class fv1 {
    public final f60 a;

    public fv1(f60 a) {
        this.a = a;
    }
}
