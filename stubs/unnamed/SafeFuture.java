package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** Stand-in for a listenable future: its delegate resolves once and runs its listeners on their executors. */
public final class SafeFuture {
    public final Resolvable delegate = new Resolvable();

    public static final class Resolvable extends CompletableFuture<Object> {
        public void addListener(Runnable listener, Executor executor) {
            whenComplete((value, error) -> executor.execute(listener));
        }
    }
}
