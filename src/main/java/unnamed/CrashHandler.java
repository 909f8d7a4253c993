package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.OutputStreamWriter;
import java.util.Date;

/**
 * Appends each uncaught exception (time, thread and stack trace) to files/logs/native.log, which
 * the diagnostics report reads back, then hands it on to the previous handler.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable error) {
        try {
            File file = new File(context.getFilesDir(), "logs/native.log");
            file.getParentFile().mkdirs();
            try (PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, true), CharsetConstants.UTF_8))) {
                writer.println(new Date() + " " + thread.getName());
                error.printStackTrace(writer);
            }
        } catch (Exception ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
