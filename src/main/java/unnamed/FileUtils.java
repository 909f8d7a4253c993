/*
 * Reads a whole file into memory, either as bytes or as UTF-8 text.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileUtils {
    public static String readText(File file) throws IOException {
        return new String(readBytes(file), CharsetConstants.UTF_8);
    }

    public static byte[] readBytes(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the input stream even when the copy fails.
        try (InputStream in = new FileInputStream(file)) {
            StreamUtils.copy(in, out, 8192);
        }
        return out.toByteArray();
    }
}
