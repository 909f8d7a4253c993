package unnamed;

/**
 * Stand-in for two merged library classes: the pigeon message channel (a messenger, b name, c codec,
 * d task queue) and the WorkManager task executor (b task dispatcher, d main-thread executor).
 */
public final class z0 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;

    public z0(Object a, Object b, Object c, Object d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /** Sends message on channel b through messenger a. */
    public void k(Object message, uy0 reply) {
        ((w9) a).a((String) b, message, reply);
    }
}
