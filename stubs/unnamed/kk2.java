package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/** Stand-in for EmojiCompat's default config: the first emoji font provider installed, or null. */
public final class kk2 {
    public static sy a(Context context) {
        List<ResolveInfo> found = context.getPackageManager()
                .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        return found.isEmpty() ? null : new sy(new t80(context, found.get(0).providerInfo.authority));
    }
}
