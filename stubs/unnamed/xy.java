package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/** Stand-in for EmojiCompat's background loader callback: tells callback, then shuts the executor down. */
public final class xy implements el2 {
    private final el2 callback;
    private final ThreadPoolExecutor executor;

    public xy(el2 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void a(Throwable error) {
        try {
            callback.a(error);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void b(byte[] font) {
        try {
            callback.b(font);
        } finally {
            executor.shutdown();
        }
    }
}
