package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Flutter embedding's host activity. On create it makes the render surface and the
 * engine, shows the surface, and hands both to the subclass's hooks.
 */
public class BaseActivity extends Activity {
    public RenderEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RenderSurfaceView view = new RenderSurfaceView(this);
        setContentView(view);
        onSurfaceViewCreated(view);
        engine = new RenderEngine();
        configureEngine(engine);
    }

    public void onSurfaceViewCreated(RenderSurfaceView view) {
    }

    public void configureEngine(RenderEngine engine) {
    }
}
