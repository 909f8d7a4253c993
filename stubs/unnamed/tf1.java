package unnamed;

/** Stand-in for WorkManager's start/stop token of one work run. */
public final class tf1 {
    public final rx1 a;

    public tf1(rx1 a) {
        this.a = a;
    }
}
