/*
 * Shared charset constants; DEFAULT is the same UTF-8 instance, so code using either decodes
 * alike.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class CharsetConstants {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final Charset US_ASCII = StandardCharsets.US_ASCII;
    public static final Charset DEFAULT = UTF_8;
}
