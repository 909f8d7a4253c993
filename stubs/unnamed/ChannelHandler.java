package unnamed;

/**
 * Stand-in for the Flutter embedding's method call handler of one channel.
 */
public interface ChannelHandler {
    void onMethodCall(ChannelCall call, ChannelResult result);
}
