/*
 * Helpers over Iterables: a lazy view of the first n elements, and a newline-separated join that
 * hands its work to CollectionUtils.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class SequenceUtils {
    /**
     * A lazy view of at most the first n elements.
     */
    public static Iterable take(Iterable sequence, int n) {
        // Each iterator() call opens a fresh source iterator with its own count, so the view can
        // be walked again if the source allows it. An n of zero or less yields nothing.
        return () -> new Iterator() {
            private final Iterator source = sequence.iterator();
            private int left = n;

            @Override
            public boolean hasNext() {
                // The count is checked first, so once n elements have been taken the source is not
                // even asked whether more remain.
                return left > 0 && source.hasNext();
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                left--;
                return source.next();
            }
        };
    }

    /**
     * Joins the elements one a line, through CollectionUtils.joinToString.
     */
    public static String joinToString(Iterable sequence, ResultCallback2 transform, int mask) {
        return CollectionUtils.joinToString(sequence, "\n", null, null, transform, mask);
    }
}
