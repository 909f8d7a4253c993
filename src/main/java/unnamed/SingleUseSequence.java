package unnamed;

import java.util.Iterator;

/**
 * Wraps a sequence that can be iterated only once; a second iterator() throws.
 */
public final class SingleUseSequence implements Iterable {
    private Iterable sequence;

    public SingleUseSequence(Iterable sequence) {
        this.sequence = sequence;
    }

    @Override
    public synchronized Iterator iterator() {
        Iterable current = sequence;
        if (current == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        sequence = null;
        return current.iterator();
    }
}
