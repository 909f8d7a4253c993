package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.util.concurrent.Executor;

/** Stand-in for EmojiCompat's font request loader: reads the provider's font on its executor (set under lock). */
public final class FontRequestLoader implements MetadataLoader {
    public final Object lock = new Object();
    public Executor executor;
    private final Context context;
    private final String authority;

    public FontRequestLoader(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    @Override
    public void load(LoaderCallback callback) {
        Executor executor;
        synchronized (lock) {
            executor = this.executor;
        }
        // An unset executor throws NullPointerException here, whereas EmojiCompat's loader makes
        // its own background executor.
        executor.execute(() -> {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse("content://" + authority))) {
                callback.onLoaded(in.readAllBytes());
            } catch (Throwable error) {
                callback.onFailed(error);
            }
        });
    }
}
