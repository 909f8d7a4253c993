package unnamed;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the Flutter embedding's surface view that the engine renders into.
 */
public class RenderSurfaceView extends SurfaceView {
    public RenderSurfaceView(Context context) {
        super(context);
    }
}
