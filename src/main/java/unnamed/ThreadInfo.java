package unnamed;

import java.util.ArrayList;

/**
 * One thread of a tombstone: its frames (StackFrame) and extra text lines.
 */
public final class ThreadInfo {
    public final int id;
    public final String name;
    public final ArrayList frames;
    public final ArrayList extraLines;

    public ThreadInfo(int id, String name, ArrayList frames, ArrayList extraLines) {
        this.id = id;
        this.name = name;
        this.frames = frames;
        this.extraLines = extraLines;
    }
}
