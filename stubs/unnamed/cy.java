package unnamed;

/** Stand-in for the item a library component hands to its sink. */
public class cy {
    public interface Sink {
        void e(cy item);
    }
}
