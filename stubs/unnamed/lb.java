package unnamed;

/** Stand-in for a library's completion: a on success, c on failure. */
public interface lb {
    void a(Object value);

    void c(Throwable error);
}
