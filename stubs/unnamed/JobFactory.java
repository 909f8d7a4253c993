package unnamed;

/** Stand-in for the coroutine Job() factory. */
public final class JobFactory {
    public static Job newJob() {
        return new Job();
    }
}
