/*
 * Builds two lookup arrays, indexed by enum ordinal, that give each listed UseCaseType and
 * CameraFeature constant a case number from 1 to 5 in listed order; constants not listed keep 0.
 */
package unnamed;

public abstract class SwitchMaps {
    public static final int[] USE_CASE_TYPE_CASES;
    public static final int[] CAMERA_FEATURE_CASES;

    // Maps enum ordinals to the case numbers used by switch statements.
    static {
        // Sized from values() at run time, so every ordinal of the loaded enum is a valid index.
        int[] useCaseTypes = new int[UseCaseType.values().length];
        try {
            // Each assignment has its own try, so a constant missing at run time leaves its number
            // unassigned without stopping the rest; for example, PREVIEW still maps to 3 if
            // IMAGE_ANALYSIS is gone.
            useCaseTypes[UseCaseType.IMAGE_ANALYSIS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            useCaseTypes[UseCaseType.IMAGE_CAPTURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            useCaseTypes[UseCaseType.PREVIEW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            useCaseTypes[UseCaseType.VIDEO_CAPTURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            useCaseTypes[UseCaseType.STREAM_SHARING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        USE_CASE_TYPE_CASES = useCaseTypes;
        int[] features = new int[CameraFeature.values().length];
        try {
            features[CameraFeature.DYNAMIC_RANGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            features[CameraFeature.FPS_RANGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            features[CameraFeature.VIDEO_STABILIZATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            features[CameraFeature.IMAGE_FORMAT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            features[CameraFeature.RECORDING_QUALITY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        CAMERA_FEATURE_CASES = features;
    }
}
