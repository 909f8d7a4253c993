package unnamed;

/** Stand-in for a library's keyed entry: e() its key, G() the receiver of its value (or null). */
public interface dg {
    Object e();

    mo0 G();
}
