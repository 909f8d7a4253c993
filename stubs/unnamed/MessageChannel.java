package unnamed;

/** Stand-in for the pigeon message channel: a name on a messenger, with its codec and task queue. */
public final class MessageChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final Object codec;
    public final Object taskQueue;

    public MessageChannel(BinaryMessenger messenger, String name, Object codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    /** Sends message on this channel through the messenger. */
    public void send(Object message, ReplyHandler reply) {
        messenger.send(name, message, reply);
    }
}
