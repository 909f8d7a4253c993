package unnamed;

/** Stand-in for WorkManager's start/stop token of one work run. */
public final class StartStopToken {
    public final WorkGenerationalId id;

    public StartStopToken(WorkGenerationalId id) {
        this.id = id;
    }
}
