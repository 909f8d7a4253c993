package unnamed;

import java.util.Arrays;

public abstract class ArrayUtils {
    /**
     * Joins the elements like CollectionUtils.joinToString with all but transform and mask left to
     * their defaults.
     */
    public static String joinToString(Object[] array, ResultCallback2 transform, int mask) {
        return CollectionUtils.joinToString(Arrays.asList(array), null, null, null, transform, mask);
    }
}
