package unnamed;

/**
 * What a ResultCallback is handed.
 */
public interface CallbackResult {
}
