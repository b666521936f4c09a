/*
 * Tests ScanFastActivity over a mounted external storage. The pending paths are the entries one
 * level inside each top-level folder, and the current-path label follows the head of that list as
 * the scan consumes it. Back asks for confirmation, and an empty storage shows an error and the
 * result layout. Over five runs, interstitials appear only on the first and the fourth.
 */
package com.ObvaLio.mobile.viruscleaner.en.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import app.antivirus.core.AntivirusPrefs;
import app.dialog.AntivirusDialog;
import com.ObvaLio.mobile.viruscleaner.en.R;
import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanFastActivityTest {
  File ext;

  @Before
  public void setUp() {
    AntivirusPrefs.instance = null;
    // Marks storage as mounted and creates its root, since the scan reads that folder.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    ext = Environment.getExternalStorageDirectory();
    ext.mkdirs();
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  @Test
  public void cyclesSecondLevelPathsAndBackConfirmFinishes() throws Exception {
    new File(ext, "A/x").mkdirs();
    new File(ext, "A/y.txt").createNewFile();
    new File(ext, "B/z").mkdirs();
    new File(ext, "top.txt").createNewFile();
    ScanFastActivity a = Robolectric.buildActivity(ScanFastActivity.class).setup().get();
    // top.txt at the root is not queued; only the children of A and B are. The order is not fixed,
    // so the paths are compared as a set.
    assertEquals(Set.of(ext + "/A/x", ext + "/A/y.txt", ext + "/B/z"), new HashSet<>(a.pendingPaths));
    assertTrue(a.scanning);
    assertEquals(a.pendingPaths.get(0), a.currentPathText.getText().toString());
    // After 100 ms one path has been consumed, and the label shows the new head.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals(2, a.pendingPaths.size());
    assertEquals(a.pendingPaths.get(0), a.currentPathText.getText().toString());

    // Back shows warn_cancel_scan, and confirming finishes the activity.
    a.onBackPressed();
    shadowOf(getMainLooper()).idle();
    AntivirusDialog d = (AntivirusDialog) a.getSupportFragmentManager().findFragmentByTag("Message Dialog");
    assertEquals(a.getString(R.string.warn_cancel_scan), d.messageView.getText().toString());
    d.confirmButton.performClick();
    assertTrue(a.isFinishing());
  }

  @Test
  public void emptyStorageShowsErrorAndBackFinishes() {
    ScanFastActivity a = Robolectric.buildActivity(ScanFastActivity.class).setup().get();
    shadowOf(getMainLooper()).idle();
    TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.github.paolorotolo.appintro.R.id.text);
    assertEquals(a.getString(R.string.err_scan_fast), toast.getText().toString());
    assertEquals(View.GONE, a.scanningLayout.getVisibility());
    assertEquals(View.VISIBLE, a.resultLayout.getVisibility());
    // With no scan running, back finishes the activity directly.
    a.onBackPressed();
    assertTrue(a.isFinishing());
  }

  @Test
  public void interstitialOnFirstAndEveryThirdScan() {
    new File(ext, "A/x").mkdirs();
    StringBuilder ads = new StringBuilder();
    // Five separate scans, each destroyed afterwards; "YnnYn" puts ads on scans 1 and 4, when the
    // count before the scan is 0 and 3, and the counter ends at 5.
    for (int i = 0; i < 5; i++) {
      ActivityController<ScanFastActivity> c = Robolectric.buildActivity(ScanFastActivity.class).setup();
      shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
      assertFalse(c.get().scanning);
      assertEquals(View.VISIBLE, c.get().resultLayout.getVisibility());
      ads.append(c.get().interstitialAd != null ? 'Y' : 'n');
      c.destroy();
    }
    assertEquals("YnnYn", ads.toString());
    assertEquals(5, AntivirusPrefs.getInstance(RuntimeEnvironment.getApplication()).getTpsScan());
  }
}
