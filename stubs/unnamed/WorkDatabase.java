package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Stand-in for the WorkManager database: WorkSpecs and tags by work id. */
public final class WorkDatabase {
    public final Map<String, WorkSpec> specs = new HashMap<>();
    public final Map<String, List<String>> tags = new HashMap<>();

    public synchronized Object runInTransaction(Callable transaction) {
        try {
            return transaction.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
