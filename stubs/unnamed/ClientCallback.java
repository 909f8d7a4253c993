package unnamed;

/** Stand-in for a merged lambda class; kind 20 is the web view client's callback that ignores the answer. */
public final class ClientCallback {
    public final int kind;

    public ClientCallback(int kind) {
        this.kind = kind;
    }
}
