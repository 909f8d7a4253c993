package unnamed;

/**
 * Images only.
 */
public final class ImageMediaType implements MediaType {
}
