/*
 * Runs file work off the UI thread and answers a channel result. Kind 0 rebuilds an APK: it reads
 * the installed APK and the patch fully into memory and writes the patched bytes to out. When a
 * SHA-256 is given, it checks the output against it, then posts the path or the error to the UI
 * thread. Kind 1 hands a file name, mime type and file to MainActivity.writeToDownloads along with
 * the result.
 */
package unnamed;

import com.valbeno.app.MainActivity;

import io.sigpipe.jbsdiff.Patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * Kind 0 applies a bsdiff patch to the app's own installed APK, writing the result to out, which
 * must then hash to sha256 where one is given. Kind 1 saves a file to Downloads.
 */
public final class FileTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final File source;
    public final File out;
    /**
     * Holds the expected SHA-256 for kind 0 and the file name for kind 1.
     */
    public final String text;
    public final String mime;
    public final ChannelResult result;

    public FileTask(MainActivity activity, File patch, File out, String sha256, ChannelResult result, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.source = patch;
        this.out = out;
        this.text = sha256;
        this.mime = null;
        this.result = result;
    }

    public FileTask(MainActivity activity, String name, String mime, File file, ChannelResult result) {
        this.kind = 1;
        this.activity = activity;
        this.source = file;
        this.out = null;
        this.text = name;
        this.mime = mime;
        this.result = result;
    }

    @Override
    public final void run() {
        // Any kind but 0 takes the Downloads path.
        if (kind != 0) {
            MainActivity.writeToDownloads(activity, text, mime, source, result);
            return;
        }
        try {
            // sourceDir is the path of the installed base APK, which is the old side of the diff.
            byte[] oldBytes = FileUtils.readBytes(new File(activity.getApplicationInfo().sourceDir));
            byte[] patchBytes = FileUtils.readBytes(source);
            File parent = out.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            OutputStream stream = new FileOutputStream(out);
            try {
                Patch.patch(oldBytes, patchBytes, stream);
            } catch (Throwable t) {
                // Closes the partly written output before rethrowing, and keeps any close failure
                // as suppressed on the patch failure.
                CloseUtils.closeFinally(stream, t);
                throw t;
            }
            stream.close();
            // equalsIgnoreCase lets an upper-case expected hash match the lower-case one computed.
            // On a mismatch, the output is deleted before the failure is reported.
            if (text != null && !text.equalsIgnoreCase(sha256Hex(out))) {
                out.delete();
                throw new IllegalStateException("\u6821\u9a8c\u5931\u8d25");
            }
            String path = out.getPath();
            // Channel results are answered on the UI thread, both here and in the error path
            // below.
            activity.runOnUiThread(() -> result.success(path));
        } catch (Exception e) {
            activity.runOnUiThread(new ErrorResultTask(result, e));
        }
    }

    /**
     * The file's SHA-256 as lower-case hex.
     */
    public static String sha256Hex(File file) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(FileUtils.readBytes(file));
        // Mask 30 leaves the given separator and the transform in force, so the bytes join with no
        // separator: {0x0a, 0xff} gives "0aff".
        return ByteUtils.joinToString(hash, "", new ByteFormatter(6), 30);
    }
}
