package unnamed;

/** Stand-in for WorkManager's work wrapper. */
public final class WorkerWrapper {
    public final WorkSpec workSpec;
    public final TaskExecutor taskExecutor;

    /**
     * Keeps only two builder fields; WorkManager's wrapper reads more from its builder.
     */
    public WorkerWrapper(WorkerWrapperBuilder builder) {
        this.workSpec = builder.workSpec;
        this.taskExecutor = builder.taskExecutor;
    }
}
