package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.valbeno.app.R;

import java.io.File;

/**
 * Holds the QQ SDK instance, made on first use with the app's QQ app id, and the listener that
 * gets the results of QQ shares.
 */
public abstract class TencentHolder {
    public static Tencent tencent;
    public static final IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            Log.i("TencentHolder", "share done");
        }

        @Override
        public void onError(Object error) {
            Log.w("TencentHolder", "share failed: " + error);
        }

        @Override
        public void onCancel() {
            Log.i("TencentHolder", "share cancelled");
        }
    };

    /**
     * Returns "ok" once the share is started, or "no_app" when QQ is not installed.
     */
    public static String shareToQq(Activity activity, String title, String summary, String url, File thumb) {
        if (tencent == null) {
            tencent = Tencent.createInstance(activity.getString(R.string.qq_app_id), activity.getApplicationContext());
        }
        if (!tencent.isQQInstalled(activity)) {
            return "no_app";
        }
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        if (thumb != null) {
            params.putString("imageLocalUrl", thumb.getPath());
        }
        tencent.shareToQQ(activity, params, listener);
        return "ok";
    }
}
