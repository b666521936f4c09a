package app.system.info;

import android.os.Environment;
import android.os.StatFs;

/**
 * Block figures of the internal storage and, while it is mounted, of the external storage (0 when
 * there is none).
 */
public class StorageInfo {
    public long blockSize, blockCount, availableBlocks;
    public long sdBlockSize, sdBlockCount, sdAvailableBlocks;

    public StorageInfo() {
        StatFs internal = new StatFs(Environment.getDataDirectory().getPath());
        blockSize = internal.getBlockSizeLong();
        blockCount = internal.getBlockCountLong();
        availableBlocks = internal.getAvailableBlocksLong();

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            StatFs sd = new StatFs(Environment.getExternalStorageDirectory().getPath());
            sdBlockSize = sd.getBlockSizeLong();
            sdBlockCount = sd.getBlockCountLong();
            sdAvailableBlocks = sd.getAvailableBlocksLong();
        }
    }
}
