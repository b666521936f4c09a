/*
 * Checks ScanItem's natural order: ascending size, with the item named by the total_app_cache
 * string placed last even at size 1.
 */
package app.scan.tree;

import static org.junit.Assert.assertEquals;

import com.ObvaLio.mobile.viruscleaner.en.AppController;
import com.ObvaLio.mobile.viruscleaner.en.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanItemTest {
  static ScanItem item(String name, long size) {
    ScanItem i = new ScanItem();
    i.name = name;
    i.size = size;
    return i;
  }

  @Test
  public void sortsBySizeWithTotalAppCacheLast() {
    ScanItem total = item(AppController.appContext.getString(R.string.total_app_cache), 1);
    // A null name still sorts by its size of 20, between 5 and 50.
    ScanItem big = item("big", 50), small = item("small", 5), unnamed = item(null, 20);
    List<ScanItem> l = new ArrayList<>(List.of(total, big, small, unnamed));
    Collections.sort(l);
    assertEquals(List.of(small, unnamed, big, total), l);
    // Equal sizes compare as 0, and big against the total gives -1 though 50 exceeds 1.
    assertEquals(0, item("same", 5).compareTo(small));
    assertEquals(-1, big.compareTo(total));
  }
}
