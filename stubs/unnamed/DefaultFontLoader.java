package unnamed;

import android.content.Context;

/** Stand-in for EmojiCompat's background font loader, with the context it loads for. */
public final class DefaultFontLoader {
    public final Context context;

    public DefaultFontLoader(Context context) {
        this.context = context;
    }
}
