/*
 * Appends a suffix to an int's decimal text, so 3 and "px" give "3px".
 */
package unnamed;

public abstract class StringConcat {
    public static String of(int value, String suffix) {
        return value + suffix;
    }
}
