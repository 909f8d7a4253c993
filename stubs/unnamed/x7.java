package unnamed;

/** Stand-in for the pigeon proxy API registrar: a the messenger, b the instance manager, e() the codec. */
public final class x7 {
    public final Object a;
    public final Object b;
    private final Object codec;

    public x7(Object a, Object b, Object codec) {
        this.a = a;
        this.b = b;
        this.codec = codec;
    }

    public Object e() {
        return codec;
    }
}
