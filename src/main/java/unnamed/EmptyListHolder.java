/*
 * One shared empty list that rejects any change, used instead of new ones.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class EmptyListHolder {
    public static final List INSTANCE = Collections.emptyList();
}
