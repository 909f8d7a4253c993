package unnamed;

/** Stand-in for a library's completion. */
public interface Completion {
    void complete(Object value);

    void fail(Throwable error);
}
