package unnamed;

/**
 * Whether constraints are met, reported to a collector while it collects.
 */
public final class ConstraintStateFlow {
    private final FlowProducer producer;

    public ConstraintStateFlow(FlowProducer producer) {
        this.producer = producer;
    }

    /**
     * Starts reporting to the collector; running the returned Runnable stops it.
     */
    public Runnable collect(Collector collector) {
        return producer.produce(collector);
    }

    public interface Collector {
        void emit(boolean constraintsMet);
    }
}
