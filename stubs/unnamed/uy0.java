package unnamed;

/** Stand-in for a merged lambda class; kinds 5 and 6 are pigeon reply handlers passing the answer to b. */
public final class uy0 {
    public final int a;
    public final q4 b;

    public uy0(int a, q4 b) {
        this.a = a;
        this.b = b;
    }
}
