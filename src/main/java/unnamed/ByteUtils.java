/*
 * Joins a byte array's values into one string through CollectionUtils, after boxing each byte into
 * a list.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ByteUtils {
    /**
     * Only the separator, transform and mask are passed on; the prefix and postfix stay null.
     */
    public static String joinToString(byte[] bytes, CharSequence separator, ResultCallback2 transform, int mask) {
        ArrayList list = new ArrayList(bytes.length);
        for (byte b : bytes) {
            list.add(b);
        }
        return CollectionUtils.joinToString(list, separator, null, null, transform, mask);
    }
}
