package unnamed;

/** Stand-in for WorkManager's execution listener. */
public interface t00 {
    void d(rx1 id, boolean reschedule);
}
