package unnamed;

/** Stand-in for a merged lambda class; kind 6 tells the processor's listeners the work ran without reschedule. */
public final class zq0 implements Runnable {
    private final d21 processor;
    private final rx1 id;

    public zq0(int kind, d21 processor, rx1 id) {
        this.processor = processor;
        this.id = id;
    }

    @Override
    public void run() {
        synchronized (processor.k) {
            for (t00 listener : processor.j) {
                listener.d(id, false);
            }
        }
    }
}
