package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public abstract class FileUtils {
    public static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), CharsetConstants.UTF_8);
    }
}
