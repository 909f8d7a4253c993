package unnamed;

/** Stand-in for a library's callback over the entries of a map. */
public interface EntryCallback {
    void onEntry(EntryItem item, java.util.Map.Entry entry);
}
