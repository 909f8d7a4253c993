package unnamed;

import java.util.Collection;

public abstract class tm {
    /**
     * The size of a collection, or 10 for any other iterable: an initial capacity.
     */
    public static int h(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
