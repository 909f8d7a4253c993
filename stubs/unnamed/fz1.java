package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for the work wrapper's run block: runs the WorkSpec's worker, answering whether to reschedule. */
public final class fz1 implements Callable<Object> {
    private final hz1 wrapper;

    public fz1(hz1 wrapper, Object continuation, int kind) {
        this.wrapper = wrapper;
    }

    @Override
    public Object call() throws Exception {
        return wrapper.a.c.call();
    }
}
