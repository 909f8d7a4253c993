package unnamed;

import java.io.File;

/**
 * Answers a channel call on the UI thread. Kind 28: (result, ValueRef) the value; 29: (pick pair,
 * list) the list; 26: (pair, exception) the failure; 21: (save pair) the saved file's name.
 */
public final class ResultTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ResultTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 28:
                ((ChannelResult) this.first).success(((ValueRef) this.second).value);
                return;
            case 29:
                ((ChannelResult) ((FieldPair) this.first).second).success(this.second);
                return;
            case 26:
                ((ChannelResult) ((FieldPair) this.first).second).error("failed", ((Exception) this.second).getMessage(), null);
                return;
            default:
                FieldPair save = (FieldPair) this.first;
                ((ChannelResult) save.second).success(((File) save.first).getName());
                return;
        }
    }
}
