package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** Stand-in for a listenable future: b resolves once and runs its listeners on their executors. */
public final class ob {
    public final Resolvable b = new Resolvable();

    public static final class Resolvable extends CompletableFuture<Object> {
        public void a(Runnable listener, Executor executor) {
            whenComplete((value, error) -> executor.execute(listener));
        }
    }
}
