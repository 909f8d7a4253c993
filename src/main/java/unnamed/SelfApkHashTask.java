/*
 * Computes the SHA-256 of the installed app's own package file and sends the answer back on the UI
 * thread. On success it sends the hex string; on failure it sends an ErrorResultTask that carries
 * the exception.
 */
package unnamed;

import com.valbeno.app.MainActivity;

import java.io.File;

/**
 * Answers with the hex SHA-256 of the app's own APK file, on the UI thread.
 */
public final class SelfApkHashTask implements Runnable {
    public final MainActivity activity;
    public final ChannelResult result;
    public final int kind;

    public SelfApkHashTask(MainActivity activity, ChannelResult result, int kind) {
        this.activity = activity;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            String hash = FileTask.sha256Hex(new File(activity.getApplicationInfo().sourceDir));
            activity.runOnUiThread(() -> result.success(hash));
        } catch (Exception e) {
            activity.runOnUiThread(new ErrorResultTask(result, e));
        }
    }
}
