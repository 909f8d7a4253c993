package unnamed;

/**
 * Runs blocks of work for a context, on threads of its choosing.
 */
public abstract class DispatcherBase {
    public abstract void dispatch(DispatchContext context, Runnable runnable);

    /**
     * Like dispatch, but the block lets the work already waiting run first.
     */
    public abstract void dispatchYield(DispatchContext context, Runnable runnable);

    public abstract void close();
}
