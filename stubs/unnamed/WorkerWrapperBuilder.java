package unnamed;

import android.content.Context;

import java.util.List;

/** Stand-in for WorkManager's work wrapper builder. */
public final class WorkerWrapperBuilder {
    public Context context;
    public Configuration configuration;
    public TaskExecutor taskExecutor;
    public Processor processor;
    public WorkDatabase database;
    public WorkSpec workSpec;
    public List tags;
}
