package unnamed;

/** Stand-in for a library component: its sink takes its items, useFirst picks which of two callbacks runs. */
public final class Component {
    public final Item.Sink sink;
    public boolean useFirst;

    public Component(Item.Sink sink) {
        this.sink = sink;
    }
}
