package unnamed;

/** Stand-in for a library's request source. */
public class RequestSource {
}
