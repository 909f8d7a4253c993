package unnamed;

/**
 * Watches one kind of constraint of scheduled work.
 */
public interface WorkConstraintController {
    ConstraintStateFlow track(WorkConstraints constraints);

    boolean requiresNetwork(WorkDescriptor workSpec);

    boolean isCurrentlyConstrained(WorkDescriptor workSpec);
}
