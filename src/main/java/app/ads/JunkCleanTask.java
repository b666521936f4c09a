/*
 * Performs the junk clean in a fixed order. It first kills background processes named by group 0.
 * It then clears other apps' external cache directories and asks the package manager to free
 * storage. Next it deletes the files listed in groups 2, 4 and 3, and finally it records the clean
 * time and shows an interstitial. Messages 4353, 4352 and 4354 are posted after the matching
 * stages so JunkCleanHandler can mark each one done.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.antivirus.core.AntivirusPrefs;
import app.scan.tree.ScanItem;
import com.cleaner.app.antivirus.core.storage.observers.StorageClearedObserver;
import util.FileUtils;

import com.ObvaLio.mobile.viruscleaner.en.AppController;
import com.ObvaLio.mobile.viruscleaner.en.activities.JunkCleanActivity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class JunkCleanTask implements Runnable {
    public final JunkCleanActivity activity;

    @Override
    public void run() {
        Iterator<ScanItem> it = this.activity.groups.get(0).children.iterator();
        while (true) {
            String str = null;
            if (!it.hasNext()) {
                break;
            }
            ScanItem next = it.next();
            // Each group 0 item's path is passed on as a package name; items with a null or empty
            // path are skipped.
            if (!(next.path == null || next.path.isEmpty())) {
                str = next.path;
            }

            if (str != null) {
                ((ActivityManager) AppController.appContext.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(str);
            }
        }

        this.activity.updateHandler.obtainMessage(4353).sendToTarget();


        boolean hanged = true;
        Handler handler = this.activity.updateHandler;
        Context context = AppController.appContext;
        File externalCacheDir = context.getExternalCacheDir();
        // When the external cache dir is null this whole stage is skipped, so this task posts
        // neither 4352 nor the hang flag.
        if (externalCacheDir != null) {
            PackageManager packageManager = context.getPackageManager();
            for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
                // The app's own package name in its external cache path is swapped for each
                // installed package, e.g. .../Android/data/<own package>/cache becomes
                // .../Android/data/<other package>/cache; replace swaps every occurrence.
                File file = new File(externalCacheDir.getAbsolutePath().replace(context.getPackageName(), applicationInfo.packageName));
                if (file.exists() && file.isDirectory()) {
                    FileUtils.deleteRecursively(file);
                }
            }

            try {
                // Called by reflection with Long.MAX_VALUE as the space wanted. On success, hanged
                // becomes false and no 4352 is posted here; the StorageClearedObserver is given
                // the handler instead.
                packageManager.getClass().getMethod("freeStorageAndNotify", Long.TYPE, IPackageDataObserver.class).invoke(packageManager, Long.MAX_VALUE, new StorageClearedObserver(handler));
                hanged = false;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            } catch (InvocationTargetException e3) {
                e3.printStackTrace();
            }
            if (hanged) {
                Message obtainMessage = handler.obtainMessage(4352);
                Bundle bundle = new Bundle();
                bundle.putBoolean("hanged", true);
                obtainMessage.setData(bundle);
                obtainMessage.sendToTarget();
            }
        }

        ArrayList arrayList = new ArrayList();
        arrayList.addAll(this.activity.groups.get(2).children);
        arrayList.addAll(this.activity.groups.get(4).children);
        arrayList.addAll(this.activity.groups.get(3).children);

        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            // These labels are treated as file paths: they are the children that
            // JunkCategoryScanListener placed by extension. A failed delete is ignored.
            File file2 = new File(((ScanItem) it2.next()).label);
            if (file2.exists()) {
                file2.delete();
            }
        }

        handler.obtainMessage(4354).sendToTarget();

        Calendar instance = Calendar.getInstance();
        // Adding zero days leaves the current time unchanged.
        instance.add(Calendar.DATE, 0);
        String format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(instance.getTime());
        AntivirusPrefs instance2 = AntivirusPrefs.getInstance(this.activity);
        instance2.editor.putString("last_junk_clean_time", format);
        instance2.editor.commit();

        this.activity.showInterstitial();
    }

    public JunkCleanTask(JunkCleanActivity junkCleanActivity) {
        this.activity = junkCleanActivity;
    }
}
