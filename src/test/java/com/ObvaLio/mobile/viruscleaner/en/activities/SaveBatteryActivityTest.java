/*
 * Tests SaveBatteryActivity: it stores the sticky battery broadcast in battery_details, maps the
 * brightness seek bar to the system brightness setting, saves two checkbox options in
 * battery_setting, and registers one BatteryChangeReceiver for each process start. Write-settings
 * access is faked through the AppOpsManager mode. Without that access, the activity shows a
 * message dialog that opens the system settings screen, and it stays open only if access was
 * granted by the time it returns. open advances the looper by one second so that work posted
 * during setup runs.
 */
package com.ObvaLio.mobile.viruscleaner.en.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.antivirus.core.AntivirusPrefs;
import app.report.ResultNavigator;

import com.ObvaLio.mobile.viruscleaner.en.AppController;
import com.ObvaLio.mobile.viruscleaner.en.R;
import com.ObvaLio.mobile.viruscleaner.en.broadcasts.BatteryChangeReceiver;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SaveBatteryActivityTest {
    Application app;

    @Before
    public void setUp() {
        // Clears both static singletons so that stored options and navigation state start fresh in
        // each test.
        AntivirusPrefs.instance = null;
        ResultNavigator.instance = null;
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Sets this app's WRITE_SETTINGS app-op mode, which is how each test grants or refuses write
     * access.
     */
    void writeAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    SaveBatteryActivity open() {
        SaveBatteryActivity a = Robolectric.buildActivity(SaveBatteryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    /**
     * Generic dump of any query: every column is followed by a comma and every row by a semicolon,
     * so a row of (1, 0) reads "1,0,;".
     */
    String rows(String sql) {
        Cursor c = AppController.database.getOpenHelper().getReadableDatabase().query(sql);
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) s.append(c.getString(i)).append(',');
            s.append(';');
        }
        c.close();
        return s.toString();
    }

    /**
     * Counts only receivers of the BatteryChangeReceiver type, so the tests can prove that
     * reopening the activity does not add a second one.
     */
    long receivers() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof BatteryChangeReceiver).count();
    }

    @Test
    public void showsLevelSetsBrightnessKeepsOptionsRegistersOnce() throws Exception {
        writeAccess(AppOpsManager.MODE_ALLOWED);
        // A level of 30 on a scale of 50 is stored as level 60, which is 30 * 100 / 50, while
        // scale, voltage and temperature are stored as sent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 250));
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        SaveBatteryActivity a = open();
        // System brightness 128 of 255 shows as progress 50, since 128 * 100 / 255 is about 50.2.
        assertEquals(50, a.brightnessSeekBar.getProgress());
        assertEquals(1, receivers());
        // The status table holds two rows, 0 and then 1, and the second open below adds none.
        assertEquals("0,;1,;", rows("SELECT battery_change_receiver_registered FROM battery_change_receiver_status"));
        assertEquals("50,60,4100,250,;", rows("SELECT scale, level, voltage, temperature FROM battery_details"));

        a.brightnessSeekBar.setProgress(100);
        // Progress maps back onto 0..255: 100 gives 255, and 40 gives 40 * 255 / 100 = 102.
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        a.brightnessSeekBar.setProgress(40);
        assertEquals(102, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        // Each click flips one column: the primary checkbox drives notification and the secondary
        // drives brightness.
        a.primaryOptionCheck.performClick();
        assertEquals("1,0,;", rows("SELECT notification, brightness FROM battery_setting"));
        a.secondaryOptionCheck.performClick();
        assertEquals("1,1,;", rows("SELECT notification, brightness FROM battery_setting"));
        a.primaryOptionCheck.performClick();
        assertEquals("0,1,;", rows("SELECT notification, brightness FROM battery_setting"));

        // A second open restores the wave at 60 with the title "60%", the seek bar at 40 (102 *
        // 100 / 255 = 40) and both checkbox states, without registering again.
        SaveBatteryActivity b = open();
        assertEquals(60, b.batteryWave.progressValue);
        assertEquals("60%", b.batteryWave.topTitle);
        assertEquals(40, b.brightnessSeekBar.getProgress());
        assertFalse(b.primaryOptionCheck.isChecked());
        assertTrue(b.secondaryOptionCheck.isChecked());
        assertEquals(1, receivers());
        assertEquals("0,;1,;", rows("SELECT battery_change_receiver_registered FROM battery_change_receiver_status"));
    }

    @Test
    public void receiverIsRegisteredAgainAfterRestart() {
        writeAccess(AppOpsManager.MODE_ALLOWED);
        // The first open registers a receiver; the application's onCreate is then rerun as at a
        // process start, and the next open must register the activity's own batteryReceiver with
        // the system.
        open();
        ((AppController) app).onCreate(); // the process starts again
        SaveBatteryActivity b = open();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == b.batteryReceiver));
    }

    @Test
    public void withoutWriteAccessAsksThroughSettingsScreen() {
        // With access refused, the activity shows only the dialog: no battery UI and no receiver.
        writeAccess(AppOpsManager.MODE_ERRORED);
        SaveBatteryActivity a = open();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Message Dialog");
        assertEquals(a.getString(R.string.write_settings_permission_msg),
                ((TextView) d.getView().findViewById(R.id.result_dialog_message)).getText().toString());
        assertNull(a.batteryWave);
        assertEquals(0, receivers());
        // OK starts the manage-write-settings screen for this package with request code 10001.
        d.getView().findViewById(R.id.result_dialog_ok).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, r.intent.getAction());
        assertEquals("package:" + app.getPackageName(), r.intent.getDataString());
        assertEquals(10001, r.requestCode);
        // Both returns report RESULT_CANCELED, so only the app-op mode decides the outcome: still
        // refused means the activity finishes.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());

        SaveBatteryActivity b = open();
        ((DialogFragment) b.getSupportFragmentManager().findFragmentByTag("Message Dialog"))
                .getView().findViewById(R.id.result_dialog_ok).performClick();
        r = shadowOf(b).getNextStartedActivityForResult();
        // Access is granted before the result arrives, so the activity builds its UI and registers
        // one receiver.
        writeAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(b).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        assertFalse(b.isFinishing());
        assertNotNull(b.batteryWave);
        assertEquals(1, receivers());
    }
}
