package unnamed;

/** Stand-in for the pigeon Flutter error: a code, a message and details. */
public final class n3 extends RuntimeException {
    public final String a;
    public final Object b;

    public n3(String code, String message, Object details) {
        super(message);
        this.a = code;
        this.b = details;
    }
}
