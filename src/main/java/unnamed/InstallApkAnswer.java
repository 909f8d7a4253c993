package unnamed;

import com.valbeno.app.MainActivity;

import java.io.File;

/**
 * Answers installApk on the UI thread: an APK signed like this app is installed, any other was
 * deleted and is refused.
 */
public final class InstallApkAnswer implements Runnable {
    public final ChannelResult result;
    public final boolean sameSignature;
    public final MainActivity activity;
    public final File file;

    public InstallApkAnswer(ChannelResult result, boolean sameSignature, MainActivity activity, File file) {
        this.result = result;
        this.sameSignature = sameSignature;
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void run() {
        result.success(sameSignature ? activity.installApk(file) : "bad_signature");
    }
}
