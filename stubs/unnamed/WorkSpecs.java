package unnamed;

/** Stand-in for WorkManager's WorkSpec helpers. */
public final class WorkSpecs {
    /** The generational id of a WorkSpec. */
    public static WorkGenerationalId generationalId(WorkSpec spec) {
        return new WorkGenerationalId(spec.id, spec.generation);
    }
}
