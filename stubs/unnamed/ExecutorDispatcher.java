package unnamed;

import java.util.concurrent.Executor;

/** Stand-in for a coroutine dispatcher over an executor. */
public final class ExecutorDispatcher implements Executor {
    private final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
