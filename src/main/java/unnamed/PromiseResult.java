package unnamed;

/**
 * The outcome of a call: a value, or a failure when the value is an ExceptionWrapper.
 */
public class PromiseResult {
    public final Object value;
    public final boolean failed;
    public final Throwable throwable;

    public PromiseResult(Object value) {
        this.value = value;
        this.failed = value instanceof ExceptionWrapper;
        this.throwable = failed ? ((ExceptionWrapper) value).exception : null;
    }
}
