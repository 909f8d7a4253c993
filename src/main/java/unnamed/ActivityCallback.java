package unnamed;

import android.view.SurfaceHolder;

import com.valbeno.app.MainActivity;

/**
 * Applies the activity's frame rate to the render surface whenever it is created or changed.
 */
public final class ActivityCallback implements SurfaceHolder.Callback {
    public final MainActivity activity;
    public final int kind;

    public ActivityCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        activity.applyFrameRate(holder);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        activity.applyFrameRate(holder);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }
}
