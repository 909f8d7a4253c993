/*
 * One shared empty set that rejects any change, used instead of new ones.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public abstract class EmptySetHolder {
    public static final Set INSTANCE = Collections.emptySet();
}
