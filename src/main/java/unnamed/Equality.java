/*
 * Null-safe equality and hashing: two nulls are equal, and otherwise the first value's equals
 * decides.
 */
package unnamed;

public abstract class Equality {
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A null value hashes to 0.
     */
    public static int hashOf(Object value) {
        return value == null ? 0 : value.hashCode();
    }
}
