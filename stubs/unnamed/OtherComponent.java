package unnamed;

/** Stand-in for a second library component: its sink takes its items, useFirst picks which of two callbacks runs. */
public final class OtherComponent {
    public final Item.Sink sink;
    public boolean useFirst;

    public OtherComponent(Item.Sink sink) {
        this.sink = sink;
    }
}
