package unnamed;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class CollectionUtils {
    /**
     * The first element, or null when there is none.
     */
    public static Object first(Iterable iterable) {
        Iterator it = iterable.iterator();
        return it.hasNext() ? it.next() : null;
    }

    public static Iterable asIterable(Iterable iterable) {
        return iterable;
    }

    /**
     * A set in first-seen order.
     */
    public static Set toSet(Iterable iterable) {
        LinkedHashSet set = new LinkedHashSet();
        for (Object element : iterable) {
            set.add(element);
        }
        return set;
    }

    /**
     * Joins the elements, each through transform where one is given. A set bit of mask takes the
     * default for that argument: 1 the separator (", "), 2 the prefix, 4 the postfix and 32 the
     * transform.
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, ResultCallback2 transform, int mask) {
        CharSequence sep = (mask & 1) != 0 || separator == null ? ", " : separator;
        StringBuilder sb = new StringBuilder();
        if ((mask & 2) == 0 && prefix != null) {
            sb.append(prefix);
        }
        int count = 0;
        for (Object element : iterable) {
            if (count++ > 0) {
                sb.append(sep);
            }
            sb.append((mask & 32) == 0 && transform != null ? transform.invoke(element) : String.valueOf(element));
        }
        if ((mask & 4) == 0 && postfix != null) {
            sb.append(postfix);
        }
        return sb.toString();
    }
}
