package unnamed;

/**
 * A function of one value.
 */
public interface ResultCallback2 {
    Object invoke(Object value);
}
