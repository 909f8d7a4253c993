package unnamed;

/** Stand-in for the Flutter binary messenger: sends a message on a named channel. */
public interface BinaryMessenger {
    void send(String channel, Object message, ReplyHandler reply);
}
