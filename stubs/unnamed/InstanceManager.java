package unnamed;

import java.util.IdentityHashMap;

/** Stand-in for the pigeon instance manager: instances to their identifiers. */
public final class InstanceManager extends IdentityHashMap<Object, Long> {
    public boolean containsInstance(Object instance) {
        return containsKey(instance);
    }
}
