package unnamed;

/** Stand-in for the item a library's map callback gets with an entry. */
public class EntryItem {
}
