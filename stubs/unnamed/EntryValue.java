package unnamed;

/** Stand-in for the value a library's keyed entry receives. */
public class EntryValue {
}
