package unnamed;

/** Stand-in for the receiver of a library's keyed entry. */
public interface mo0 {
    void j(dw0 value);
}
