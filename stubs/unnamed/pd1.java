package unnamed;

/** Stand-in for a library's callback over the entries of a map. */
public interface pd1 {
    void a(fj1 item, java.util.Map.Entry entry);
}
