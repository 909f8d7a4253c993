package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in for the WorkManager processor: running wrappers and their tokens by work id, listeners, and the lock. */
public final class Processor {
    public static final String TAG = "WM-Processor";
    public final Context context;
    public final Configuration configuration;
    public final TaskExecutor taskExecutor;
    public final WorkDatabase database;
    public final Map<String, WorkerWrapper> wrappers = new HashMap<>();
    public final Map<String, Set<StartStopToken>> tokens = new HashMap<>();
    public final List<ExecutionListener> listeners = new ArrayList<>();
    public final Object lock = new Object();

    public Processor(Context context, Configuration configuration, TaskExecutor taskExecutor, WorkDatabase database) {
        this.context = context;
        this.configuration = configuration;
        this.taskExecutor = taskExecutor;
        this.database = database;
    }

    /** Drops the work's wrapper and tokens. */
    public void cleanUp(String workId) {
        wrappers.remove(workId);
        tokens.remove(workId);
    }

    /** The wrapper running this work, or null. */
    public WorkerWrapper getWrapper(String workId) {
        return wrappers.get(workId);
    }
}
