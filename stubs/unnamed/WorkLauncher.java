package unnamed;

/** Stand-in for WorkManager's work launcher. */
public final class WorkLauncher {
    public final Processor processor;

    public WorkLauncher(Processor processor) {
        this.processor = processor;
    }
}
