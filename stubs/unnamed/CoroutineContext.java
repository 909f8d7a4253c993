package unnamed;

/** Stand-in for a coroutine context: a dispatcher plus a job. */
public final class CoroutineContext {
    public final ExecutorDispatcher dispatcher;
    public final Job job;

    private CoroutineContext(ExecutorDispatcher dispatcher, Job job) {
        this.dispatcher = dispatcher;
        this.job = job;
    }

    public static CoroutineContext plus(ExecutorDispatcher dispatcher, Job job) {
        return new CoroutineContext(dispatcher, job);
    }
}
