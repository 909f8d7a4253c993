package unnamed;

/** Stand-in for launchFuture: runs the block on the context's dispatcher and completes the future with it. */
public final class FutureLauncher {
    public static SafeFuture launchFuture(CoroutineContext context, WorkerRunBlock block) {
        SafeFuture future = new SafeFuture();
        context.dispatcher.execute(() -> {
            try {
                future.delegate.complete(block.call());
            } catch (Throwable error) {
                future.delegate.completeExceptionally(error);
            }
        });
        return future;
    }
}
