/*
 * Passing the wrapper as the value makes PromiseResult mark the result failed.
 */
package unnamed;

/**
 * A failed PromiseResult.
 */
public final class ErrorResult extends PromiseResult {
    public ErrorResult(ExceptionWrapper wrapper) {
        super(wrapper);
    }
}
