/*
 * Collects the whole walk into a list up front by recursion, then iterates that list, so later
 * changes on disk are not seen. For a folder a holding file b, top-down gives a and then a/b,
 * while bottom-up gives a/b and then a.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Iterates the files of a walk: bottom-up gives each folder's contents before the folder.
 */
public final class FileTreeIterator implements Iterator {
    private final Iterator files;

    public FileTreeIterator(FileTreeWalk walk) {
        ArrayList list = new ArrayList();
        add(list, walk.start, walk.direction == FileWalkDirection.BOTTOM_UP);
        this.files = list.iterator();
    }

    private static void add(ArrayList list, File file, boolean bottomUp) {
        if (!bottomUp) {
            list.add(file);
        }
        // listFiles gives null for a plain file or an unreadable folder, which is then treated as
        // a leaf. Children come in listFiles order.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                add(list, child, bottomUp);
            }
        }
        if (bottomUp) {
            list.add(file);
        }
    }

    @Override
    public final boolean hasNext() {
        return files.hasNext();
    }

    @Override
    public final Object next() {
        return files.next();
    }
}
