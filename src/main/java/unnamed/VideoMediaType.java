package unnamed;

/**
 * Videos only.
 */
public final class VideoMediaType implements MediaType {
}
