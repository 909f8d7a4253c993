package unnamed;

import android.content.Context;

import java.util.List;

/** Stand-in for WorkManager's work wrapper builder. */
public final class ym1 {
    public Context a;
    public no b;
    public z0 c;
    public d21 d;
    public WorkDatabase e;
    public ky1 f;
    public List g;
}
