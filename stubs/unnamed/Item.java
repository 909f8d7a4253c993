package unnamed;

/** Stand-in for the item a library component hands to its sink. */
public class Item {
    public interface Sink {
        void accept(Item item);
    }
}
