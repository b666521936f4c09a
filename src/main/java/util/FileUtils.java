package util;

import java.io.File;

/**
 * File helper of the junk cleaner: deleting a folder tree.
 */
public class FileUtils {
    /**
     * Deletes the folder with all it holds; false when anything could not be deleted.
     */
    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}
