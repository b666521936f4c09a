/*
 * Robolectric tests drive AntivirusActivity through its two scan tiles, the timed cloud scan, the
 * offline case and the storage-permission request. They check started activities, dialogs found by
 * tag, toasts and the rows of the update_antivirus table. Time is moved by hand on the main
 * looper, so posted timers run in virtual seconds rather than real ones. The cloud-scan path is
 * followed end to end: the progress dialog, then the table row flagged as updated, then a result
 * dialog whose OK button replaces the interstitial, and finally a second scan that is refused with
 * a toast.
 */
package com.ObvaLio.mobile.viruscleaner.en.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.antivirus.core.AntivirusPrefs;
import app.dialog.ScanProgressDialog;
import app.report.ResultNavigator;

import com.ObvaLio.mobile.viruscleaner.en.AppController;
import com.ObvaLio.mobile.viruscleaner.en.R;
import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AntivirusActivityTest {
    Application app;

    @Before
    public void setUp() {
        // Both singletons are static and outlive a test in the same JVM, so they are cleared to
        // give each test fresh prefs and a fresh navigator.
        AntivirusPrefs.instance = null;
        ResultNavigator.instance = null;
        app = RuntimeEnvironment.getApplication();
    }

    AntivirusActivity open() {
        // Granting storage access before setup lets the activity bind its layouts straight away;
        // asksForStoragePermissions shows that without this grant cloudScanLayout stays null.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AntivirusActivity a = Robolectric.buildActivity(AntivirusActivity.class).setup().get();
        // One second of looper time runs the work the activity posts during setup before any click
        // is made.
        idle(1);
        return a;
    }

    static void idle(long s) {
        // Runs every main-looper task due within s seconds of virtual time; idle(0) runs only the
        // tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    /**
     * Reads the text of the latest toast through its view's text id, which is taken from the
     * appintro library's R class; it throws if no toast was shown.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.github.paolorotolo.appintro.R.id.text)).getText().toString();
    }

    DialogFragment dialog(AntivirusActivity a, String tag) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Dumps update_antivirus as "time_stamp,updated;" for each row; a row with a null time stamp
     * and updated 1 reads "null,1;", because a null from getString is appended as "null".
     */
    String rows() {
        Cursor c = AppController.database.getOpenHelper().getReadableDatabase()
                .query("SELECT time_stamp, updated FROM update_antivirus");
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) s.append(c.getString(0)).append(',').append(c.getInt(1)).append(';');
        c.close();
        return s.toString();
    }

    @Test
    public void tilesOpenScansAndCloudScanRunsToResult() {
        AntivirusActivity a = open();
        a.scanAppsLayout.performClick();
        assertEquals(ScanAppsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        a.scanFastLayout.performClick();
        assertEquals(ScanFastActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        a.cloudScanLayout.performClick();
        // idle(0) commits the pending fragment transaction so the progress dialog can be found by
        // its tag.
        idle(0);
        DialogFragment scan = dialog(a, ScanProgressDialog.class.getName());
        TextView percent = scan.getView().findViewById(R.id.scan_progress_percent);
        ProgressBar bar = scan.getView().findViewById(R.id.scan_progress_bar);
        assertEquals("0%", percent.getText().toString());
        // After five seconds the bar must have moved, and the label must equal the bar's value
        // followed by "%".
        idle(5);
        assertTrue(bar.getProgress() > 0);
        assertEquals(bar.getProgress() + "%", percent.getText().toString());

        // By 180 seconds the scan is over: the dialog is gone and exactly one row exists, with no
        // time stamp and updated set to 1.
        idle(180);
        assertNull(dialog(a, ScanProgressDialog.class.getName()));
        assertEquals("null,1;", rows());
        DialogFragment result = dialog(a, "Message Dialog");
        assertEquals(a.getString(R.string.cloud_scan_done_title),
                ((TextView) result.getView().findViewById(R.id.result_dialog_title)).getText().toString());
        assertEquals(a.getString(R.string.cloud_scan_done_message),
                ((TextView) result.getView().findViewById(R.id.result_dialog_message)).getText().toString());
        // The current ad is kept so the test can prove that tapping OK swaps in a new instance.
        InterstitialAd before = a.interstitialAd;
        result.getView().findViewById(R.id.result_dialog_ok).performClick();
        idle(1);
        assertNotSame(before, a.interstitialAd);
        assertNull(dialog(a, "Message Dialog"));

        // Once the table is flagged as updated, a further cloud scan only shows the
        // antivirus_not_updated toast and opens no progress dialog.
        a.cloudScanLayout.performClick();
        idle(1);
        assertEquals(a.getString(R.string.antivirus_not_updated), toast());
        assertNull(dialog(a, ScanProgressDialog.class.getName()));
    }

    @Test
    public void cloudScanOfflineAndKeepsPreviousTimeStamp() {
        AntivirusActivity a = open();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default network is saved so it can be restored later in the test; clearing it makes
        // the activity see no connection.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        a.cloudScanLayout.performClick();
        idle(1);
        assertEquals(a.getString(R.string.application_offline), toast());
        assertNull(dialog(a, ScanProgressDialog.class.getName()));

        // Seeds a row with time stamp T1 and updated 0; afterwards the table must hold only
        // "T1,1;", so the scan sets the flag in place without adding a row or changing the time
        // stamp.
        AppController.database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO update_antivirus(time_stamp, updated) VALUES (?, ?)", new Object[]{"T1", 0});
        shadowOf(cm).setActiveNetworkInfo(online);
        a.cloudScanLayout.performClick();
        idle(180);
        assertEquals("T1,1;", rows());
        assertNotNull(dialog(a, "Message Dialog"));
    }

    @Test
    public void asksForStoragePermissions() {
        // No permission is granted here, so setup requests it with code 10002 and leaves the
        // layouts unbound.
        AntivirusActivity a = Robolectric.buildActivity(AntivirusActivity.class).setup().get();
        assertEquals(10002, shadowOf(a).getLastRequestedPermission().requestCode);
        assertNull(a.cloudScanLayout);
        // A denied answer finishes the activity.
        a.onRequestPermissionsResult(10002, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(a.isFinishing());

        AntivirusActivity b = Robolectric.buildActivity(AntivirusActivity.class).setup().get();
        // A granted answer keeps the activity open, and after a second of looper time the tiles
        // are bound and clickable.
        b.onRequestPermissionsResult(10002, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(b.isFinishing());
        idle(1);
        b.scanAppsLayout.performClick();
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
