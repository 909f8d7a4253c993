package unnamed;

/**
 * Answers a channel call with its failure on the UI thread.
 */
public final class ErrorResultTask implements Runnable {
    public final ChannelResult result;
    public final Exception error;

    public ErrorResultTask(ChannelResult result, Exception error) {
        this.result = result;
        this.error = error;
    }

    @Override
    public final void run() {
        result.error("failed", error.getMessage(), null);
    }
}
