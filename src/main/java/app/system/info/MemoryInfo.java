package app.system.info;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's total memory and the part of it in use, in bytes.
 */
public class MemoryInfo {
    public long totalMemory;
    public long usedMemory;

    public MemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        totalMemory = info.totalMem;
        usedMemory = info.totalMem - info.availMem;
    }
}
