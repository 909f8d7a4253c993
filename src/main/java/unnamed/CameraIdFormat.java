package unnamed;

public abstract class CameraIdFormat {
    /**
     * A camera id as written in log messages, e.g. "Camera 0".
     */
    public static String describe(String cameraId) {
        return "Camera " + cameraId;
    }
}
