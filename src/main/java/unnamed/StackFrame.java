/*
 * Holds one parsed backtrace frame of a tombstone: the program counter, the symbol with its
 * offset, and the file the frame lies in.
 */
package unnamed;

/**
 * One backtrace frame of a tombstone.
 */
public final class StackFrame {
    public final long pc;
    public final String symbol;
    public final long offset;
    public final String file;

    public StackFrame(long pc, String symbol, long offset, String file) {
        this.pc = pc;
        this.symbol = symbol;
        this.offset = offset;
        this.file = file;
    }
}
