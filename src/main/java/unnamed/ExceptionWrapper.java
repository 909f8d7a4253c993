package unnamed;

/**
 * A failure held as the value of a PromiseResult.
 */
public final class ExceptionWrapper {
    public final Throwable exception;

    public ExceptionWrapper(Throwable exception) {
        this.exception = exception;
    }
}
