package unnamed;

/** Stand-in for launchFuture: runs the block on the context's dispatcher and completes the future with it. */
public final class hp2 {
    public static ob b(o82 context, fz1 block) {
        ob future = new ob();
        context.a.execute(() -> {
            try {
                future.b.complete(block.call());
            } catch (Throwable error) {
                future.b.completeExceptionally(error);
            }
        });
        return future;
    }
}
