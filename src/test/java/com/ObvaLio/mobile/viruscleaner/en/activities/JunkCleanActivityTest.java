/*
 * Tests JunkCleanActivity's scan and clean on a faked device. The device has three installed
 * packages whose cache sizes come from a proxy storage-stats service, real sparse files under
 * external storage, and a shadow package manager that reports a successful cache clear. setUp
 * builds this device. scanned waits until the background scan enables the clean button; clean
 * presses it and waits until the header shows the finish subtitle and the last-clean time stored
 * in prefs has changed. The tests cover the five junk groups and their byte sizes, which files get
 * deleted, the one-hour rule that skips the scan, selection in the app-cache group, and a clean
 * that still finishes when clearing caches throws.
 */
package com.ObvaLio.mobile.viruscleaner.en.activities;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.IStorageStatsManager;
import android.app.usage.StorageStats;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.RemoteException;
import android.os.storage.StorageManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ExpandableListView;

import app.antivirus.core.AntivirusPrefs;
import app.scan.tree.ScanItem;

import com.ObvaLio.mobile.viruscleaner.en.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JunkCleanActivityTest.Pm.class)
public class JunkCleanActivityTest {
    /** The device's package manager: answers freeStorageAndNotify through the observer, or fails once. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class Pm extends ShadowApplicationPackageManager {
        /**
         * Static, so setUp resets it; a test sets it just before calling clean, and the throw
         * clears it so that later calls succeed.
         */
        static boolean fail;

        @Implementation
        @Override
        protected void freeStorageAndNotify(long size, IPackageDataObserver observer) {
            if (fail) {
                fail = false;
                throw new IllegalStateException("no answer");
            }
            try {
                // Reporting success, with a null package name, is what lets the activity's
                // cache-clear step complete normally.
                observer.onRemoveCompleted(null, true);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Pattern used to write and parse last_junk_clean_time; clean checks that the stored value
     * parses to within one minute of now.
     */
    static final SimpleDateFormat FMT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    Context ctx;
    AntivirusPrefs prefs;

    @Before
    public void setUp() {
        // The prefs singleton and Pm.fail are static, so both are reset to keep one test from
        // affecting the next.
        AntivirusPrefs.instance = null;
        Pm.fail = false;
        ctx = RuntimeEnvironment.getApplication();
        prefs = AntivirusPrefs.getInstance(ctx);
        PackageManager pm = ctx.getPackageManager();
        // Uids are what the stats proxy keys on: 10101 reports 3000 cache bytes, 10102 reports
        // 5000 and 10103 throws, so a scan totals 8000 and must survive the refused package.
        install(pm, "com.test.small", 10101);
        install(pm, "com.test.big", 10102);
        install(pm, "com.test.denied", 10103);
        // Every installed app, including the app under test, is placed on the default volume so
        // that its stats query reaches the proxy below.
        for (ApplicationInfo ai : pm.getInstalledApplications(0)) {
            shadowOf(pm).getInternalMutablePackageInfo(ai.packageName).applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        }
        ShadowServiceManager.addBinderService(Context.STORAGE_STATS_SERVICE, IStorageStatsManager.class,
                (IStorageStatsManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IStorageStatsManager.class}, (p, m, a) -> {
                    // Only queryStatsForUid is answered, and a[1] is its uid argument; any other
                    // method returns null, and any uid besides the three gets 0 cache bytes.
                    if (!m.getName().equals("queryStatsForUid")) return null;
                    if ((int) a[1] == 10103) throw new SecurityException("no usage access");
                    StorageStats s = new StorageStats();
                    s.cacheBytes = (int) a[1] == 10101 ? 3000 : (int) a[1] == 10102 ? 5000 : 0;
                    return s;
                }));
    }

    static void install(PackageManager pm, String name, int uid) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = name;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = name;
        pi.applicationInfo.uid = uid;
        shadowOf(pm).installPackage(pi);
    }

    /**
     * Creates a sparse file of exactly size bytes under external storage, making parent folders as
     * needed, so the group sizes are known in advance.
     */
    static File file(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.setLength(size);
        }
        return f;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The scan and the clean finish off the main thread. This loop polls up to 3000 times at
        // 10 ms each (about 30 seconds), idling the main looper on each pass so that results
        // posted back are delivered; it then fails if the condition never became true.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(android.widget.TextView v) {
        return v.getText().toString();
    }

    JunkCleanActivity scanned() throws InterruptedException {
        JunkCleanActivity a = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        // While the scan runs, the clean-needed layout is shown and the done layout is hidden.
        assertEquals(View.VISIBLE, a.cleanNeededLayout.getVisibility());
        assertEquals(View.GONE, a.cleanDoneLayout.getVisibility());
        waitFor(a.cleanButton::isEnabled);
        return a;
    }

    void clean(JunkCleanActivity a) throws Exception {
        String before = prefs.getLastJunkCleanTime();
        a.cleanButton.performClick();
        // The button is disabled as soon as it is clicked, before the clean completes.
        assertFalse(a.cleanButton.isEnabled());
        waitFor(() -> text(a.headerView.subtitleText).equals(a.getString(R.string.subtitle_finish))
                && !prefs.getLastJunkCleanTime().equals(before));
        // Once cleaned, the header total reads zero bytes.
        assertEquals(Formatter.formatFileSize(a, 0), text(a.headerView.titleText));
        assertTrue(Math.abs(FMT.parse(prefs.getLastJunkCleanTime()).getTime() - System.currentTimeMillis()) < 60_000);
    }

    @Test
    public void scanThenClean() throws Exception {
        // Junk here is the .apk at the root, the .log two levels down and the .tmp five levels
        // down; keep.txt and deep.apk must survive, and group 2 counts only the 100 bytes of
        // a.apk, so deep.apk is not picked up.
        File apk = file("a.apk", 100), log = file("d1/b.log", 200), tmp = file("d1/d2/d3/d4/c.tmp", 300);
        File keep = file("d1/keep.txt", 50), deep = file("d1/d2/d3/d4/d5/deep.apk", 70);
        // Swaps this app's package name for com.test.big in its own external cache path; the clean
        // must delete that cache folder, which is the parent of x.
        File cache = new File(ctx.getExternalCacheDir().getAbsolutePath().replace(ctx.getPackageName(), "com.test.big"), "x");
        assertTrue(cache.mkdirs());

        JunkCleanActivity a = scanned();
        // Groups by index: 0 is the process group, 1 holds app caches (3000 + 5000 = 8000), 2
        // holds the apk (100), 3 the tmp file (300) and 4 the log (200). The total is 0 + 8000 +
        // 100 + 300 + 200 = 8600.
        assertEquals(5, a.adapter.getGroupCount());
        assertEquals(0, a.groups.get(0).size); // no Android app process on the host
        assertEquals(8000, a.groups.get(1).size);
        assertEquals(100, a.groups.get(2).size);
        assertEquals(300, a.groups.get(3).size);
        assertEquals(200, a.groups.get(4).size);
        String total = Formatter.formatFileSize(a, 8600);
        assertEquals(total, text(a.headerView.titleText));
        assertEquals(a.getString(R.string.subtitle_start_file_safe) + total, text(a.headerView.subtitleText));

        clean(a);
        assertFalse(apk.exists() || log.exists() || tmp.exists() || cache.getParentFile().exists());
        assertTrue(keep.exists() && deep.exists());
        // A normal clean does not show the hang toast.
        assertNotEquals(a.getString(R.string.alert_hang_clean_cache), ShadowToast.getTextOfLatestToast());

        // A fresh activity opened right after a clean falls within the hour, so it shows the done
        // layout at once.
        JunkCleanActivity again = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.cleanDoneLayout.getVisibility());
        assertEquals(View.GONE, again.cleanNeededLayout.getVisibility());
    }

    void cleanedMinutesAgo(int minutes) {
        // Writes the prefs key directly with a time that many minutes back; the 60_000L keeps the
        // product in long arithmetic.
        prefs.editor.putString("last_junk_clean_time", FMT.format(new Date(System.currentTimeMillis() - minutes * 60_000L))).commit();
    }

    void clickChild(JunkCleanActivity a, int group, int child) {
        a.junkList.expandGroup(group);
        // Turns (group, child) into a flat list position, then lays the list out at a fixed size
        // so that row has a view to click.
        int pos = a.junkList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        a.junkList.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(5000, EXACTLY));
        a.junkList.layout(0, 0, 1000, 5000);
        View row = a.junkList.getChildAt(pos - a.junkList.getFirstVisiblePosition());
        assertTrue(row.getHeight() > 0); // a finger can reach it
        a.junkList.performItemClick(row, pos, 0);
    }

    @Test
    public void hourRuleAppCacheGroupChildClicksAndHangedClean() throws Exception {
        File apk = file("e.apk", 10);
        // 59 minutes is within the hour, so no scan runs and groups stays null; 61 minutes is past
        // the hour, so the next activity scans.
        cleanedMinutesAgo(59);
        JunkCleanActivity done = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        assertEquals(View.VISIBLE, done.cleanDoneLayout.getVisibility());
        assertNull(done.groups);

        cleanedMinutesAgo(61);
        JunkCleanActivity a = scanned();
        ArrayList<ScanItem> g1 = a.groups.get(1).children;
        // The group starts with a total row, then lists packages largest first: big at 5000, then
        // small at 3000. The denied package is absent because its query throws.
        assertEquals(3, g1.size());
        assertEquals(a.getString(R.string.total_app_cache), g1.get(0).name);
        assertEquals(8000, g1.get(0).size);
        assertEquals("com.test.big", g1.get(1).path);
        assertEquals(5000, g1.get(1).size);
        assertEquals("com.test.small", g1.get(2).path);
        assertEquals(3000, g1.get(2).size);

        // Clicking the total row selects both package rows; clicking a package row then leaves
        // both selected; clicking the total row again clears both.
        clickChild(a, 1, 0);
        assertTrue(g1.get(1).selected && g1.get(2).selected);
        clickChild(a, 1, 1);
        assertTrue(g1.get(1).selected && g1.get(2).selected);
        clickChild(a, 1, 0);
        assertFalse(g1.get(1).selected || g1.get(2).selected);
        // Clicking a file row selects it and toasts its absolute path.
        clickChild(a, 2, 0);
        assertTrue(a.groups.get(2).children.get(0).selected);
        assertEquals(apk.getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        // Cache clearing throws once; the clean still reaches its finish state, shows the hang
        // toast and still deletes the apk.
        Pm.fail = true;
        clean(a);
        assertEquals(a.getString(R.string.alert_hang_clean_cache), ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
    }
}
