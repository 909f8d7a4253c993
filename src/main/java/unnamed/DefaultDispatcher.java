/*
 * Holds one shared dispatcher whose static initializer reads pool sizes, idle time and a name from
 * DispatcherConfig and builds its ThreadPoolScheduler. Both dispatch paths pass the runnable to
 * that scheduler and ignore the context. Closing is refused on every call, so the shared instance
 * stays usable.
 */
package unnamed;

public final class DefaultDispatcher extends DispatcherBase {
    public static final DefaultDispatcher INSTANCE;
    public ThreadPoolScheduler scheduler;

    static {
        int corePoolSize = DispatcherConfig.corePoolSize;
        int maxPoolSize = DispatcherConfig.maxPoolSize;
        long idleTime = DispatcherConfig.idleTime;
        String schedulerName = DispatcherConfig.schedulerName;
        DefaultDispatcher dispatcher = new DefaultDispatcher();
        // The scheduler is set before INSTANCE is published, so no reader of INSTANCE sees a null
        // scheduler.
        dispatcher.scheduler = new ThreadPoolScheduler(corePoolSize, maxPoolSize, idleTime, schedulerName);
        INSTANCE = dispatcher;
    }

    @Override
    public final void dispatch(DispatchContext context, Runnable runnable) {
        ThreadPoolScheduler.dispatchWithDefaults(this.scheduler, runnable, 6);
    }

    @Override
    public final void dispatchYield(DispatchContext context, Runnable runnable) {
        // Differs from dispatch only in the int passed to dispatchWithDefaults.
        ThreadPoolScheduler.dispatchWithDefaults(this.scheduler, runnable, 2);
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }
}
