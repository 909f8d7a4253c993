/*
 * Pairs a camera id with its CameraCharacteristics and reads single keys from them.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

/**
 * The characteristics of one camera.
 */
public class CameraMetadataSnapshot implements CameraMetadataSource {
    public final String cameraId;
    public final CameraCharacteristics characteristics;

    public CameraMetadataSnapshot(String cameraId, CameraCharacteristics characteristics) {
        this.cameraId = cameraId;
        this.characteristics = characteristics;
    }

    /**
     * Returns the value untyped, so the caller casts it; a key the camera does not report gives
     * null.
     */
    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}
