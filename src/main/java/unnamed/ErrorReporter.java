package unnamed;

import android.util.Log;

/**
 * Logs failures that have no caller left to answer.
 */
public final class ErrorReporter {
    public static void report(Throwable throwable) {
        Log.e("ErrorReporter", String.valueOf(throwable), throwable);
    }
}
