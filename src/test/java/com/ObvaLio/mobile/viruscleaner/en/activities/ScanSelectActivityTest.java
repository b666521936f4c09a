/*
 * Tests ScanSelectActivity's file-picker popup and the scan that follows. The picker opens after a
 * short delay and lists a folder's entries, with "..." first for going up; it shows no "..." at
 * the storage root. Tapping the path label closes the picker and queues every file under the
 * current folder for scanning. The helpers lay the RecyclerView out at a fixed size so that view
 * holders exist to read and click.
 */
package com.ObvaLio.mobile.viruscleaner.en.activities;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.adapters.FileAdapter;
import app.antivirus.core.AntivirusPrefs;
import app.ui.filepicker.FilePickerPopup;
import com.ObvaLio.mobile.viruscleaner.en.R;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanSelectActivityTest {
  File ext;

  @Before
  public void setUp() {
    // Resets prefs, mounts external storage, creates its root and drains one second of looper
    // work.
    AntivirusPrefs.instance = null;
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    ext = Environment.getExternalStorageDirectory();
    ext.mkdirs();
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  static FileAdapter.FileViewHolder row(FilePickerPopup p, int i) {
    RecyclerView rv = p.recyclerView;
    // Measure and layout bind the rows; without them findViewHolderForAdapterPosition has no
    // holder to return.
    rv.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(2000, EXACTLY));
    rv.layout(0, 0, 1000, 2000);
    return (FileAdapter.FileViewHolder) rv.findViewHolderForAdapterPosition(i);
  }

  static List<String> tap(FilePickerPopup p, int i) {
    // Lets one second of posted work run, clicks row i, then reads every label of the new listing.
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    row(p, i).container.performClick();
    List<String> l = new ArrayList<>();
    for (int j = 0; j < p.adapter.getItemCount(); j++) l.add(row(p, j).label.getText().toString());
    return l;
  }

  ScanSelectActivity openPicker() {
    ScanSelectActivity a = Robolectric.buildActivity(ScanSelectActivity.class).setup().get();
    // The picker does not exist right after setup and is showing within 500 ms.
    assertNull(a.pickerPopup);
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    assertTrue(a.pickerPopup.popupWindow.isShowing());
    return a;
  }

  @Test
  public void pickerBrowsesUpAndDownThenScansPickedFolder() throws Exception {
    File docs = new File(ext, "Docs"), a = new File(docs, "a.txt"), c = new File(docs, "Sub/c.txt");
    c.getParentFile().mkdirs();
    a.createNewFile();
    c.createNewFile();
    new File(ext, "top.txt").createNewFile();
    ScanSelectActivity act = openPicker();
    FilePickerPopup p = act.pickerPopup;
    assertEquals("Docs", row(p, 0).label.getText().toString());
    // The walk goes into Docs, into Sub, up to Docs, up to the root (no "..." there), and into
    // Docs again, leaving currentPath at Docs.
    assertEquals(List.of("...", "Sub", "a.txt"), tap(p, 0));
    assertEquals(List.of("...", "c.txt"), tap(p, 1));
    assertEquals(List.of("...", "Sub", "a.txt"), tap(p, 0));
    assertEquals(List.of("Docs", "top.txt"), tap(p, 0));
    tap(p, 0);
    assertEquals(docs.getAbsolutePath(), p.adapter.currentPath);

    // The path label closes the popup and queues the files under Docs, recursively: a.txt and
    // Sub/c.txt, but no folders.
    p.pathLabel.performClick();
    assertFalse(p.popupWindow.isShowing());
    assertTrue(act.scanning);
    assertEquals(2, act.pendingPaths.size());
    assertEquals(Set.of(a.getAbsolutePath(), c.getAbsolutePath()), new HashSet<>(act.pendingPaths));
    assertEquals(act.pendingPaths.get(0), act.currentPathText.getText().toString());
    // Five seconds finish the scan: the results are shown, an ad is loaded and the scan count is
    // 1.
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertFalse(act.scanning);
    assertEquals(View.GONE, act.scanningLayout.getVisibility());
    assertEquals(View.VISIBLE, act.resultLayout.getVisibility());
    assertNotNull(act.interstitialAd);
    assertEquals(1, AntivirusPrefs.getInstance(act).getTpsScan());
  }

  @Test
  public void unreadableFoldersListAsEmpty() {
    // Gone is listed while it exists; once deleted, opening it lists only "...".
    File gone = new File(ext, "Docs/Gone");
    gone.mkdirs();
    ScanSelectActivity act = openPicker();
    assertEquals(List.of("...", "Gone"), tap(act.pickerPopup, 0));
    gone.delete();
    assertEquals(List.of("..."), tap(act.pickerPopup, 1));

    // With the storage root removed, the picker has no items, not even "...".
    new File(ext, "Docs").delete();
    ext.delete();
    assertEquals(0, openPicker().pickerPopup.adapter.getItemCount());
  }

  @Test
  public void leftBeforePickerOpensShowsNoPicker() {
    // Leaving and destroying the activity before the delayed open means the picker is never
    // created.
    ActivityController<ScanSelectActivity> c = Robolectric.buildActivity(ScanSelectActivity.class).setup();
    c.get().onBackPressed();
    c.pause().stop().destroy();
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertNull(c.get().pickerPopup);
  }

  @Test
  public void emptyFolderShowsError() {
    // Scanning an empty folder shows the err_scan_select toast and the result layout, and no scan
    // runs.
    new File(ext, "Empty").mkdirs();
    ScanSelectActivity act = openPicker();
    assertEquals(List.of("..."), tap(act.pickerPopup, 0));
    act.pickerPopup.pathLabel.performClick();
    shadowOf(getMainLooper()).idle();
    TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.github.paolorotolo.appintro.R.id.text);
    assertEquals(act.getString(R.string.err_scan_select), toast.getText().toString());
    assertFalse(act.scanning);
    assertEquals(View.VISIBLE, act.resultLayout.getVisibility());
  }
}
