/*
 * Turns a reader or a string into an iterable of lines, chosen by kind: kind 2 treats the source
 * as a String, and any other kind treats it as a BufferedReader.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Lines of a source: kind 0 reads a BufferedReader lazily, kind 2 splits a String at "\r\n", "\n"
 * or "\r" (a trailing break gives a last empty line).
 */
public final class LinesSequence implements Iterable {
    private final int kind;
    private final Object source;

    public LinesSequence(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        if (kind == 2) {
            // Limit -1 keeps trailing empty strings, so "a\nb\n" gives "a", "b", "" and "" gives
            // one empty line. "\r\n" is tried first, so a CRLF counts as one break.
            return Arrays.asList(((String) source).split("\r\n|\n|\r", -1)).iterator();
        }
        BufferedReader reader = (BufferedReader) source;
        // Every iterator shares the one reader, so lines read through one are gone for the next.
        // The reader is not closed here.
        return new Iterator() {
            private String nextLine;

            @Override
            public boolean hasNext() {
                // Reads one line ahead and keeps it until next takes it. At the end nextLine stays
                // null and hasNext keeps returning false.
                if (nextLine == null) {
                    try {
                        nextLine = reader.readLine();
                    } catch (IOException e) {
                        // Iterator methods cannot throw checked exceptions, so read failures are
                        // wrapped.
                        throw new UncheckedIOException(e);
                    }
                }
                return nextLine != null;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                String line = nextLine;
                nextLine = null;
                return line;
            }
        };
    }
}
