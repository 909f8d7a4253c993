package unnamed;

/** Stand-in for one payload kind of a library's handler. */
public class Payload {
}
