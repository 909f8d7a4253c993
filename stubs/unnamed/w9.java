package unnamed;

/** Stand-in for the Flutter binary messenger: sends a message on a named channel. */
public interface w9 {
    void a(String channel, Object message, uy0 reply);
}
