package unnamed;

/** Stand-in for the work manager configuration. */
public class Configuration {
}
