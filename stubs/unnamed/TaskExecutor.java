package unnamed;

/** Stand-in for the WorkManager task executor: its task dispatcher and its main-thread executor. */
public final class TaskExecutor {
    public final ExecutorDispatcher dispatcher;
    public final MainThreadExecutor mainThreadExecutor;

    public TaskExecutor(ExecutorDispatcher dispatcher, MainThreadExecutor mainThreadExecutor) {
        this.dispatcher = dispatcher;
        this.mainThreadExecutor = mainThreadExecutor;
    }
}
