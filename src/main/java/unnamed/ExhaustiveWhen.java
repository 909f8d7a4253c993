package unnamed;

import android.util.Log;

public abstract class ExhaustiveWhen {
    /**
     * Reports a value that none of a switch's type branches covered; the caller goes on.
     */
    public static void noBranchMatched() {
        Log.w("ExhaustiveWhen", "No branch matched the value");
    }
}
