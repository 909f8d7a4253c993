package unnamed;

/** Stand-in for a merged lambda class; kind 20 is the web view client's callback that ignores the answer. */
public final class q4 {
    public final int a;

    public q4(int a) {
        this.a = a;
    }
}
