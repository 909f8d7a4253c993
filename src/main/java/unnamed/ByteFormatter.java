package unnamed;

/**
 * Formats a byte as two lower-case hex digits.
 */
public final class ByteFormatter implements ResultCallback2 {
    public final int kind;

    public ByteFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        return String.format("%02x", ((Byte) value).byteValue());
    }
}
