package unnamed;

/** Stand-in for a second library component: a takes its items, f picks which of two callbacks runs. */
public final class tx {
    public final cy.Sink a;
    public boolean f;

    public tx(cy.Sink a) {
        this.a = a;
    }
}
