package unnamed;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on daemon worker threads named "<name>-worker-<n>", up to corePoolSize at once,
 * each ending after idleTime nanoseconds without work.
 */
public final class ThreadPoolScheduler extends ThreadPoolExecutor {
    private static final ThreadLocal<ThreadPoolScheduler> WORKER_OF = new ThreadLocal<>();
    private final AtomicInteger workers = new AtomicInteger();

    public ThreadPoolScheduler(int corePoolSize, int maxPoolSize, long idleTime, String schedulerName) {
        super(corePoolSize, maxPoolSize, idleTime, TimeUnit.NANOSECONDS, new LinkedBlockingDeque<>());
        allowCoreThreadTimeOut(true);
        setThreadFactory(task -> {
            Thread worker = new Thread(() -> {
                WORKER_OF.set(this);
                task.run();
            }, schedulerName + "-worker-" + workers.incrementAndGet());
            worker.setDaemon(true);
            return worker;
        });
    }

    /**
     * Dispatch with default arguments. Mask 2 passes tailDispatch (a yielding dispatch): the task
     * queues behind the waiting ones. Otherwise a task dispatched from a worker of this pool runs
     * next.
     */
    public static void execute$default(ThreadPoolScheduler scheduler, Runnable runnable, int mask) {
        if ((mask & 4) != 0 && WORKER_OF.get() == scheduler) {
            ((LinkedBlockingDeque<Runnable>) scheduler.getQueue()).offerFirst(runnable);
        } else {
            scheduler.execute(runnable);
        }
    }
}
