package unnamed;

/**
 * What a web view dialog answers through: its host and the host's error reporter.
 */
public final class DialogContext {
    public final Host host;

    public DialogContext(Host host) {
        this.host = host;
    }

    public static final class Host {
        public final ErrorReporter reporter;

        public Host(ErrorReporter reporter) {
            this.reporter = reporter;
        }
    }
}
