package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in for the WorkManager processor: running wrappers (g) and their tokens (h) by work id, listeners (j), lock k. */
public final class d21 {
    public static final String l = "WM-Processor";
    public final Context b;
    public final no c;
    public final z0 d;
    public final WorkDatabase e;
    public final Map<String, hz1> g = new HashMap<>();
    public final Map<String, Set<tf1>> h = new HashMap<>();
    public final List<t00> j = new ArrayList<>();
    public final Object k = new Object();

    public d21(Context b, no c, z0 d, WorkDatabase e) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    /** Drops the work's wrapper and tokens. */
    public void b(String workId) {
        g.remove(workId);
        h.remove(workId);
    }

    /** The wrapper running this work, or null. */
    public hz1 c(String workId) {
        return g.get(workId);
    }
}
