package unnamed;

/** Stand-in for the pigeon web view client, with its Dart-side API. */
public final class WebViewClientProxy {
    public final WebViewClientApi api;

    public WebViewClientProxy(WebViewClientApi api) {
        this.api = api;
    }
}
