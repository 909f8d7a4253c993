package unnamed;

/**
 * Formats an item as an indented report line: kind 2 a text-tombstone line (the join adds the
 * break), kind 14 a token that ends its own line.
 */
public final class LineFormatter implements ResultCallback2 {
    private final int kind;

    public LineFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        return kind == 14 ? "  " + value + "\n" : "  " + value;
    }
}
