package unnamed;

import java.util.IdentityHashMap;

/** Stand-in for the pigeon instance manager: instances to their identifiers. */
public final class r3 extends IdentityHashMap<Object, Long> {
    public boolean d(Object instance) {
        return containsKey(instance);
    }
}
