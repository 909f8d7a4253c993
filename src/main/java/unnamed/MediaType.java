package unnamed;

/**
 * The kind of media a photo picker offers.
 */
public interface MediaType {
}
