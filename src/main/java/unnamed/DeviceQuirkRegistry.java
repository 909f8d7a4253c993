package unnamed;

import androidx.camera.camera2.compat.quirk.ControlZoomRatioRangeAssertionErrorQuirk;

import java.util.ArrayList;

/**
 * The quirks that apply to this device, worked out from the current Build values.
 */
public final class DeviceQuirkRegistry {
    private final ArrayList quirks = new ArrayList();

    public static DeviceQuirkRegistry get() {
        DeviceQuirkRegistry registry = new DeviceQuirkRegistry();
        if (ControlZoomRatioRangeAssertionErrorQuirk.load()) {
            registry.quirks.add(new ControlZoomRatioRangeAssertionErrorQuirk());
        }
        return registry;
    }

    /**
     * The applying quirk of that class, or null.
     */
    public Object getQuirk(Class quirkClass) {
        for (Object quirk : quirks) {
            if (quirkClass.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
