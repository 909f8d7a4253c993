package unnamed;

/** Stand-in for the coroutine Job() factory. */
public final class vo2 {
    public static qj0 a() {
        return new qj0();
    }
}
