/*
 * Tests ScanAppsActivity: it lists user apps plus two known system social apps, leaves other
 * system apps out, and sorts by label. It then runs a timed scan during which the list shrinks,
 * and ends on the results layout with an interstitial loaded and the prefs scan counter at 1. Back
 * during the scan asks for confirmation. With none of the test packages installed, the activity
 * shows a no-apps toast and the results layout straight away.
 */
package com.ObvaLio.mobile.viruscleaner.en.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;
import app.antivirus.core.AntivirusPrefs;
import app.dialog.AntivirusDialog;
import app.scan.tree.AppInfo;
import com.ObvaLio.mobile.viruscleaner.en.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanAppsActivityTest {
  @Before
  public void setUp() {
    // Resets the prefs singleton and drains one second of leftover looper work before each test.
    AntivirusPrefs.instance = null;
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /**
   * Installs a package with only a name, flags and a non-localized label, which is all the
   * activity needs to list and label it.
   */
  static void install(String name, String label, int flags) {
    PackageInfo p = new PackageInfo();
    p.packageName = name;
    p.applicationInfo = new ApplicationInfo();
    p.applicationInfo.packageName = name;
    p.applicationInfo.flags = flags;
    p.applicationInfo.nonLocalizedLabel = label;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
  }

  @Test
  public void listsUserAndSocialAppsSortedThenShowsResult() {
    install("b.user", "Beta", 0);
    install("a.user", "alpha", 0);
    install("com.instagram.android", "Insta", ApplicationInfo.FLAG_SYSTEM);
    install("com.facebook.katana", "Face", ApplicationInfo.FLAG_SYSTEM);
    install("com.android.settings", "Settings", ApplicationInfo.FLAG_SYSTEM);
    ScanAppsActivity a = Robolectric.buildActivity(ScanAppsActivity.class).setup().get();
    // Sorting is case-sensitive, so the capitalised labels come before "alpha"; the system
    // Settings app is left out, while the Facebook and Instagram system apps stay.
    assertEquals(List.of("Beta", "Face", "Insta", "alpha"), labelsOf(a));
    for (AppInfo i : a.scannedApps) assertNotNull(i.icon);
    assertEquals(4, a.appsList.getAdapter().getItemCount());
    assertTrue(a.scanning);

    // Back during the scan shows the exit_scan_confirm dialog, and cancel keeps the activity
    // running.
    a.onBackPressed();
    shadowOf(getMainLooper()).idle();
    AntivirusDialog d = (AntivirusDialog) a.getSupportFragmentManager().findFragmentByTag("Message Dialog");
    assertEquals(a.getString(R.string.exit_scan_confirm), d.messageView.getText().toString());
    d.cancelButton.performClick();
    // After 750 ms "Beta" has left the list, and no ad has been loaded yet.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(750));
    assertFalse(a.isFinishing());
    assertEquals(List.of("Face", "Insta", "alpha"), labelsOf(a));
    assertNull(a.interstitialAd);

    // Three more seconds finish the scan: the results are shown, an ad is loaded and the scan
    // count is 1.
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertFalse(a.scanning);
    assertEquals(View.GONE, a.scanningLayout.getVisibility());
    assertEquals(View.VISIBLE, a.resultsLayout.getVisibility());
    assertNotNull(a.interstitialAd);
    assertEquals(1, AntivirusPrefs.getInstance(a).getTpsScan());
  }

  static List<String> labelsOf(ScanAppsActivity a) {
    List<String> l = new ArrayList<>();
    for (AppInfo i : a.scannedApps) l.add(i.label);
    return l;
  }

  @Test
  public void noAppsShowsErrorAndResults() {
    // Nothing is installed by this test, so the no_apps toast shows and the results layout appears
    // without a scan; cancel then finishes the activity.
    ScanAppsActivity a = Robolectric.buildActivity(ScanAppsActivity.class).setup().get();
    shadowOf(getMainLooper()).idle();
    TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.github.paolorotolo.appintro.R.id.text);
    assertEquals(a.getString(R.string.no_apps), toast.getText().toString());
    assertFalse(a.scanning);
    assertEquals(View.VISIBLE, a.resultsLayout.getVisibility());
    a.cancelButton.performClick();
    assertTrue(a.isFinishing());
  }
}
