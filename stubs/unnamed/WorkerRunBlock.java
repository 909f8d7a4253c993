package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for the work wrapper's run block: runs the WorkSpec's worker, answering whether to reschedule. */
public final class WorkerRunBlock implements Callable<Object> {
    private final WorkerWrapper wrapper;

    public WorkerRunBlock(WorkerWrapper wrapper, Object continuation, int kind) {
        this.wrapper = wrapper;
    }

    @Override
    public Object call() throws Exception {
        return wrapper.workSpec.worker.call();
    }
}
