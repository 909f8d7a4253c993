package unnamed;

/** Stand-in for a merged lambda class; kinds 5 and 6 are pigeon reply handlers passing the answer to the callback. */
public final class ReplyHandler {
    public final int kind;
    public final ClientCallback callback;

    public ReplyHandler(int kind, ClientCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }
}
