/*
 * Whether work needs a network: not at all, or a connected one.
 */
package unnamed;

public enum NetworkRequirement {
    NOT_REQUIRED,
    CONNECTED
}
