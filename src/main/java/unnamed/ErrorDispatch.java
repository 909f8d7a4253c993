/*
 * Wraps the exception in an ExceptionWrapper inside an ErrorResult and hands that to the callback.
 */
package unnamed;

public abstract class ErrorDispatch {
    public static final void dispatchError(ResultCallback2 callback, Exception e) {
        ExceptionWrapper wrapper = new ExceptionWrapper(e);
        callback.invoke(new ErrorResult(wrapper));
    }
}
