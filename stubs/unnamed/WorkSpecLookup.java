package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

/** Stand-in for the processor's transaction: collects the work's tags and answers its WorkSpec. */
public final class WorkSpecLookup implements Callable<Object> {
    private final Processor processor;
    private final List tags;
    private final String workId;

    public WorkSpecLookup(Processor processor, List tags, String workId) {
        this.processor = processor;
        this.tags = tags;
        this.workId = workId;
    }

    @Override
    public Object call() {
        tags.addAll(processor.database.tags.getOrDefault(workId, List.of()));
        return processor.database.specs.get(workId);
    }
}
