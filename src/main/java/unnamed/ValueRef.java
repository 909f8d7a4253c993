package unnamed;

/**
 * One mutable value, shared between a block and the code that runs it.
 */
public final class ValueRef {
    public Object value;
}
