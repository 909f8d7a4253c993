package unnamed;

/**
 * The context a block of work is dispatched in.
 */
public interface DispatchContext {
}
