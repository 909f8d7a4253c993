package unnamed;

import java.io.File;

/**
 * A walk of the file tree under start, in the given direction.
 */
public final class FileTreeWalk {
    public final int kind;
    public final File start;
    public final FileWalkDirection direction;

    public FileTreeWalk(int kind, File start, FileWalkDirection direction) {
        this.kind = kind;
        this.start = start;
        this.direction = direction;
    }
}
