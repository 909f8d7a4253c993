package unnamed;

import java.util.Map;

/**
 * Stand-in for the Flutter embedding's method call: a method name and its argument map.
 */
public final class ChannelCall {
    public final String method;
    public final Map arguments;

    public ChannelCall(String method, Map arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        return arguments == null ? null : arguments.get(key);
    }
}
