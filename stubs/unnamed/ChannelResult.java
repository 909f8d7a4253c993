package unnamed;

/**
 * Stand-in for the Flutter embedding's method channel result: the reply to one call from the Dart
 * side.
 */
public interface ChannelResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
