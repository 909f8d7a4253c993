package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/** Stand-in for EmojiCompat's default config: the first emoji font provider installed, or null. */
public final class DefaultEmojiConfig {
    public static FontRequestConfig create(Context context) {
        List<ResolveInfo> found = context.getPackageManager()
                .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        return found.isEmpty() ? null : new FontRequestConfig(new FontRequestLoader(context, found.get(0).providerInfo.authority));
    }
}
