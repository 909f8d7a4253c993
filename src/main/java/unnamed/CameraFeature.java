/*
 * Names five camera capabilities as enum constants.
 */
package unnamed;

public enum CameraFeature {
    DYNAMIC_RANGE,
    FPS_RANGE,
    VIDEO_STABILIZATION,
    IMAGE_FORMAT,
    RECORDING_QUALITY
}
