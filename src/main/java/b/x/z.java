package b.x;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * File helpers of the junk cleaner: sizes as text and deleting a folder tree.
 */
public class z {
    /**
     * The size as text in the device's units, e.g. "2.05 kB".
     */
    public static String a(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    /**
     * Deletes the folder with all it holds; false when anything could not be deleted.
     */
    public static boolean a(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                a(child);
            }
        }
        return file.delete();
    }
}
