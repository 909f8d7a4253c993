package unnamed;

/** Stand-in for a merged lambda class; kind 6 tells the processor's listeners the work ran without reschedule. */
public final class ListenerNotifier implements Runnable {
    private final Processor processor;
    private final WorkGenerationalId id;

    public ListenerNotifier(int kind, Processor processor, WorkGenerationalId id) {
        this.processor = processor;
        this.id = id;
    }

    @Override
    public void run() {
        synchronized (processor.lock) {
            for (ExecutionListener listener : processor.listeners) {
                listener.onExecuted(id, false);
            }
        }
    }
}
