package unnamed;

/** Stand-in for a library's request handler: each payload comes with the info of its source. */
public interface yd {
    void b(xd info, u2 payload);

    void c(xd info, g13 payload);
}
