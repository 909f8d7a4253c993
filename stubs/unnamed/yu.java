package unnamed;

/** Stand-in for a library component: a takes its items, j picks which of two callbacks runs. */
public final class yu {
    public final cy.Sink a;
    public boolean j;

    public yu(cy.Sink a) {
        this.a = a;
    }
}
