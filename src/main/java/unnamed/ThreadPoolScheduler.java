package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on daemon worker threads named "<name>-worker-<n>", up to corePoolSize at once,
 * each ending after idleTime nanoseconds without work.
 */
public final class ThreadPoolScheduler extends ThreadPoolExecutor {
    private final AtomicInteger workers = new AtomicInteger();

    public ThreadPoolScheduler(int corePoolSize, int maxPoolSize, long idleTime, String schedulerName) {
        super(corePoolSize, maxPoolSize, idleTime, TimeUnit.NANOSECONDS, new LinkedBlockingQueue<>());
        allowCoreThreadTimeOut(true);
        setThreadFactory(task -> {
            Thread worker = new Thread(task, schedulerName + "-worker-" + workers.incrementAndGet());
            worker.setDaemon(true);
            return worker;
        });
    }

    /**
     * Dispatch with default arguments; mask 2 marks a yielding dispatch, which queues like any
     * other task here.
     */
    public static void dispatchWithDefaults(ThreadPoolScheduler scheduler, Runnable runnable, int mask) {
        scheduler.execute(runnable);
    }
}
