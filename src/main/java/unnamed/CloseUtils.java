package unnamed;

public abstract class CloseUtils {
    /**
     * Closes the resource after a failure; a failure to close is kept as suppressed on the given
     * throwable.
     */
    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
