/*
 * Small string helpers: trimming, a contains test through toString, and a whitespace-only test.
 */
package unnamed;

public abstract class StringUtils {
    public static CharSequence trim(String s) {
        return s.trim();
    }

    public static boolean contains(CharSequence s, CharSequence other) {
        return s.toString().contains(other);
    }

    public static boolean isBlank(CharSequence s) {
        // An empty sequence has nothing to check, so it counts as blank.
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
