package unnamed;

/** Stand-in for the other payload kind of a library's handler. */
public class OtherPayload {
}
