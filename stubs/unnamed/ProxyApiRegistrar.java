package unnamed;

/** Stand-in for the pigeon proxy API registrar: the messenger, the instance manager and the codec. */
public final class ProxyApiRegistrar {
    public final BinaryMessenger messenger;
    public final InstanceManager instanceManager;
    private final Object codec;

    public ProxyApiRegistrar(BinaryMessenger messenger, InstanceManager instanceManager, Object codec) {
        this.messenger = messenger;
        this.instanceManager = instanceManager;
        this.codec = codec;
    }

    public Object getCodec() {
        return codec;
    }
}
