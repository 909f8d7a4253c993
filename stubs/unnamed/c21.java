package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

/** Stand-in for the processor's transaction: collects the work's tags and answers its WorkSpec. */
public final class c21 implements Callable<Object> {
    private final d21 processor;
    private final List tags;
    private final String workId;

    public c21(d21 processor, List tags, String workId) {
        this.processor = processor;
        this.tags = tags;
        this.workId = workId;
    }

    @Override
    public Object call() {
        tags.addAll(processor.e.tags.getOrDefault(workId, List.of()));
        return processor.e.specs.get(workId);
    }
}
