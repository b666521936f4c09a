/*
 * Keeps one lazily created shared instance that opens MainActivity with storage and memory
 * figures. openMainActivity builds StorageInfo and MemoryInfo on a new thread. It then posts back
 * to a Handler made on the calling thread, which computes total and used space and starts the
 * activity with all four values as extras.
 */
package app.report;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.system.info.MemoryInfo;
import app.system.info.StorageInfo;

import com.ObvaLio.mobile.viruscleaner.en.activities.MainActivity;

public class ResultNavigator {
    public Context context;
    /**
     * Holds the Context passed to the first getInstance call; later calls ignore their argument.
     */
    public static ResultNavigator instance;

    public ResultNavigator(Context context) {
        this.context = context;
    }

    // 获取 ResultNavigator 实例
    public static ResultNavigator getInstance(Context context) {
        if (instance == null) {
            instance = new ResultNavigator(context);
        }
        return instance;
    }

    // 打开 MainActivity 并在后台线程获取系统信息后更新界面
    public void openMainActivity() {
        // The no-argument Handler binds to the calling thread's Looper, so openMainActivity must
        // run on a thread that has one, such as the main thread.
        Handler mainHandler = new Handler();
        new Thread(() -> {
            StorageInfo storageInfo = new StorageInfo();
            MemoryInfo memoryInfo = new MemoryInfo(context);

            // 后台线程获取系统信息后，通过主线程更新界面
            mainHandler.post(() -> {
                // Example: blockSize 4096, blockCount 1000, availableBlocks 250 and zero SD fields
                // give total 4,096,000 and used 4096 × 750 = 3,072,000.
                long totalSpace = storageInfo.blockSize * storageInfo.blockCount + storageInfo.sdBlockSize * storageInfo.sdBlockCount;
                long usedSpace = (storageInfo.blockSize * (storageInfo.blockCount - storageInfo.availableBlocks)) + (storageInfo.sdBlockSize * (storageInfo.sdBlockCount - storageInfo.sdAvailableBlocks));

                // 获取系统信息后的操作
                Intent intent = new Intent(context, MainActivity.class);
                // NEW_TASK lets a non-activity Context start the activity, and CLEAR_TASK with it
                // clears the existing task first.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("total_space", totalSpace);
                intent.putExtra("used_space", usedSpace);
                intent.putExtra("total_memory", memoryInfo.totalMemory);
                intent.putExtra("used_memory", memoryInfo.usedMemory);
                context.startActivity(intent);
            });
        }).start();
    }
}
