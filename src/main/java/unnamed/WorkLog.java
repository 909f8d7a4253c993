/*
 * Writes one error line to the Android log under the WorkManager tag.
 */
package unnamed;

import android.util.Log;

public abstract class WorkLog {
    public static void error(String message) {
        Log.e("WorkManager", message);
    }
}
