package unnamed;

/**
 * A camera session registered with CameraRegistry.
 */
public final class RegisteredSession {
}
