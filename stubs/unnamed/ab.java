package unnamed;

import android.util.Log;

/** Stand-in for WorkManager's logger: b debug, l warning. */
public final class ab {
    private static final ab INSTANCE = new ab();

    public static ab h() {
        return INSTANCE;
    }

    public void b(String tag, String message) {
        Log.d(tag, message);
    }

    public void l(String tag, String message) {
        Log.w(tag, message);
    }
}
