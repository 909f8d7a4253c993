package unnamed;

/**
 * A piece of scheduled work, as far as its constraints go.
 */
public final class WorkDescriptor {
    public final WorkConstraints constraints;

    public WorkDescriptor(WorkConstraints constraints) {
        this.constraints = constraints;
    }
}
