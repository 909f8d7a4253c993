package unnamed;

/** Stand-in for the pigeon web view client API, with its registrar. */
public final class WebViewClientApi {
    public final ProxyApiRegistrar registrar;

    public WebViewClientApi(ProxyApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
