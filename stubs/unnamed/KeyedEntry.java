package unnamed;

/** Stand-in for a library's keyed entry: its key and the receiver of its value (or null). */
public interface KeyedEntry {
    Object key();

    EntryReceiver receiver();
}
