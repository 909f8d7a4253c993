package unnamed;

/** Stand-in for WorkManager's work wrapper: a its WorkSpec, d its task executor. */
public final class hz1 {
    public final ky1 a;
    public final z0 d;

    public hz1(ym1 builder) {
        this.a = builder.f;
        this.d = builder.c;
    }
}
