package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ListUtils {
    public static List listOf(Object... elements) {
        // The list is fixed-size and backed by the array: set works, but add and remove throw.
        return Arrays.asList(elements);
    }

    public static List toReadOnly(List list) {
        // This is a view, not a copy, so later changes to the given list show through.
        return Collections.unmodifiableList(list);
    }

    public static void throwIndexOverflow() {
        // Always throws.
        throw new ArithmeticException("Index overflow has happened.");
    }
}
