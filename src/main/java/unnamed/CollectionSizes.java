package unnamed;

import java.util.Collection;

public abstract class CollectionSizes {
    /**
     * The size of a collection, or 10 for any other iterable: an initial capacity.
     */
    public static int sizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
