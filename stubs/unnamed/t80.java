package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.util.concurrent.Executor;

/** Stand-in for EmojiCompat's font request loader: reads the provider's font on executor f (set under lock d). */
public final class t80 implements uy {
    public final Object d = new Object();
    public Executor f;
    private final Context context;
    private final String authority;

    public t80(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    @Override
    public void a(el2 callback) {
        Executor executor;
        synchronized (d) {
            executor = f;
        }
        executor.execute(() -> {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse("content://" + authority))) {
                callback.b(in.readAllBytes());
            } catch (Throwable error) {
                callback.a(error);
            }
        });
    }
}
