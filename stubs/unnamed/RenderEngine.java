package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine: it holds the named method channels that the activity registers,
 * and offers the Dart side's one call, sending a method call on a channel and getting the reply.
 */
public final class RenderEngine {
    public final Map<String, ChannelHandler> channels = new HashMap<>();

    public void setMethodCallHandler(String channel, ChannelHandler handler) {
        channels.put(channel, handler);
    }

    /**
     * Sends a call as the Dart side would; a channel with no handler answers notImplemented.
     */
    public void send(String channel, ChannelCall call, ChannelResult reply) {
        ChannelHandler handler = channels.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        handler.onMethodCall(call, reply);
    }
}
