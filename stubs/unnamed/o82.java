package unnamed;

/** Stand-in for a coroutine context: dispatcher a plus job b. */
public final class o82 {
    public final wq a;
    public final qj0 b;

    private o82(wq a, qj0 b) {
        this.a = a;
        this.b = b;
    }

    public static o82 c(wq dispatcher, qj0 job) {
        return new o82(dispatcher, job);
    }
}
