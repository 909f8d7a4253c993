package unnamed;

public abstract class FlowBuilder {
    /**
     * A flow that runs the producer anew for each collection.
     */
    public static ConstraintStateFlow callbackFlow(FlowProducer producer) {
        return new ConstraintStateFlow(producer);
    }
}
