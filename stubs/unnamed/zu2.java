package unnamed;

/** Stand-in for WorkManager's WorkSpec helpers. */
public final class zu2 {
    /** The generational id of a WorkSpec. */
    public static rx1 a(ky1 spec) {
        return new rx1(spec.a, spec.t);
    }
}
