/*
 * Each check asks Log.isLoggable whether a level is enabled. Warn and error use the fixed tag
 * "CXCP", and debug uses the tag passed in.
 */
package unnamed;

import android.util.Log;

/**
 * Log levels enabled for the camera tag "CXCP".
 */
public abstract class CameraLog {
    public static boolean isWarnEnabled() {
        return Log.isLoggable("CXCP", Log.WARN);
    }

    public static boolean isDebugEnabled(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public static boolean isErrorEnabled() {
        return Log.isLoggable("CXCP", Log.ERROR);
    }
}
