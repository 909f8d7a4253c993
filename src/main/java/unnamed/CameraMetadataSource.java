package unnamed;

/**
 * A source of camera characteristics.
 */
public interface CameraMetadataSource {
}
