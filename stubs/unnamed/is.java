package unnamed;

import android.content.Context;

/** Stand-in for EmojiCompat's background font loader: a is the context it loads for. */
public final class is {
    public final Context a;

    public is(Context a) {
        this.a = a;
    }
}
