package unnamed;

/** Stand-in for WorkManager's generational work id: work id a, generation b. */
public final class rx1 {
    public final String a;
    public final int b;

    public rx1(String a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return "WorkGenerationalId(workSpecId=" + a + ", generation=" + b + ")";
    }
}
