package unnamed;

public abstract class HashCodes {
    /**
     * One step of a field-by-field hash: (acc + the value's hash) * multiplier, null hashing to 0.
     */
    public static int combine(int acc, int multiplier, Object value) {
        return (acc + Equality.hashOf(value)) * multiplier;
    }
}
