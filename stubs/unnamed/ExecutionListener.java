package unnamed;

/** Stand-in for WorkManager's execution listener. */
public interface ExecutionListener {
    void onExecuted(WorkGenerationalId id, boolean reschedule);
}
