package unnamed;

/** Stand-in for WorkManager's generational work id. */
public final class WorkGenerationalId {
    public final String workSpecId;
    public final int generation;

    public WorkGenerationalId(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    /**
     * Without equals or hashCode, two ids with the same fields are not equal here, unlike
     * WorkManager's data class, which compares both fields.
     */
    @Override
    public String toString() {
        return "WorkGenerationalId(workSpecId=" + workSpecId + ", generation=" + generation + ")";
    }
}
