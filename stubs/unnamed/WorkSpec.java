package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for a WorkSpec: its id, its generation, and its worker, whose answer says whether to reschedule. */
public final class WorkSpec {
    public final String id;
    public final int generation;
    public final Callable<Boolean> worker;

    public WorkSpec(String id, int generation, Callable<Boolean> worker) {
        this.id = id;
        this.generation = generation;
        this.worker = worker;
    }
}
