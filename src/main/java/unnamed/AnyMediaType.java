package unnamed;

/**
 * Images and videos.
 */
public final class AnyMediaType implements MediaType {
}
