// Stands in for CameraX's quirk class (camera-camera2), which no registry serves here.
package androidx.camera.camera2.compat.quirk;

import android.os.Build;

/**
 * Devices whose CameraCharacteristics.get(CONTROL_ZOOM_RATIO_RANGE) throws AssertionError.
 */
public final class ControlZoomRatioRangeAssertionErrorQuirk {
    public static boolean load() {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        return ("jio".equalsIgnoreCase(brand) && model.regionMatches(true, 0, "LS1542QW", 0, 8))
                || ("samsung".equalsIgnoreCase(brand)
                        && (model.regionMatches(true, 0, "SM-A025", 0, 7) || model.equalsIgnoreCase("SM-S124DL")))
                || ("vivo".equalsIgnoreCase(brand) && model.equalsIgnoreCase("VIVO 2039"));
    }
}
