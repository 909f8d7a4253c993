package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * The default dispatcher's pool: at least two workers and one a processor; idle workers end
 * after idleTime nanoseconds.
 */
public abstract class DispatcherConfig {
    public static final int corePoolSize = Math.max(2, Runtime.getRuntime().availableProcessors());
    public static final int maxPoolSize = 2097150;
    public static final long idleTime = TimeUnit.SECONDS.toNanos(60);
    public static final String schedulerName = "DefaultDispatcher";
}
