// A small working replacement of the XUpdate library's file helper.
package files;

import java.io.File;

public final class FileHelper {

    private FileHelper() {
    }

    /** The file at path, or null for an empty path. */
    public static File getFile(String path) {
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }
}
