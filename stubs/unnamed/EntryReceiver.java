package unnamed;

/** Stand-in for the receiver of a library's keyed entry. */
public interface EntryReceiver {
    void receive(EntryValue value);
}
