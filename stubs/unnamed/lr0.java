package unnamed;

/** Stand-in for WorkManager's work launcher: b is its processor. */
public final class lr0 {
    public final Object b;

    public lr0(Object b) {
        this.b = b;
    }
}
