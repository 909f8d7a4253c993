package unnamed;

import java.util.concurrent.Executor;

/** Stand-in for a coroutine dispatcher over an executor. */
public final class wq implements Executor {
    private final Executor executor;

    public wq(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
