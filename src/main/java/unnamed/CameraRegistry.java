/*
 * Holds process-wide state: the latest registered session and a synchronized, insertion-ordered
 * listener set.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class CameraRegistry {
    public static volatile RegisteredSession lastSession;
    public static final Set listeners = Collections.synchronizedSet(new LinkedHashSet<>());
}
