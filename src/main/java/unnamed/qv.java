package unnamed;

import java.io.File;

/**
 * A walk of the file tree under start, in the given direction.
 */
public final class qv {
    public final int kind;
    public final File start;
    public final k40 direction;

    public qv(int kind, File start, k40 direction) {
        this.kind = kind;
        this.start = start;
        this.direction = direction;
    }
}
