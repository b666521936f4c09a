/*
 * Feeds JunkCategoryScanListener five scan groups and checks how it files them into the activity's
 * five category nodes by the extension of each group's first child. Sizes are summed per node and
 * a message is posted to the activity's handler.
 */
package app.ads;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;

import app.scan.tree.CategoryNode;
import app.scan.tree.ScanItem;

import com.ObvaLio.mobile.viruscleaner.en.activities.JunkCleanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JunkCategoryScanListenerTest {
    /**
     * One group carrying the size, with a single child whose label holds the path the listener
     * inspects.
     */
    static ScanItem group(long size, String label) {
        ScanItem child = new ScanItem(), g = new ScanItem();
        child.label = label;
        g.size = size;
        g.children.add(child);
        return g;
    }

    @Test
    public void groupsByExtensionOfFirstChild() {
        JunkCleanActivity a = Robolectric.buildActivity(JunkCleanActivity.class).get();
        // The activity is only created, not set up, so the test supplies the five empty nodes
        // keyed 0 to 4 and a main-looper handler itself.
        a.groups = new HashMap<>();
        for (int i = 0; i < 5; i++) {
            CategoryNode n = new CategoryNode();
            n.children = new ArrayList<>();
            a.groups.put(i, n);
        }
        a.updateHandler = new Handler(Looper.getMainLooper());
        new JunkCategoryScanListener(a).setItems(new ArrayList<>(List.of(
                group(10, "/s/a.apk"), group(20, "/s/b.temp"), group(30, "/s/c.log"), group(40, "/s/d.dat"),
                group(5, "/t/e.apk"))));
        // Expected filing: .dat to 0 with 40, nothing to 1, both .apk groups to 2 with 10 + 5 = 15
        // across two children, .temp to 3 with 20 and .log to 4 with 30.
        assertEquals(40, a.groups.get(0).size);
        assertEquals(0, a.groups.get(1).size);
        assertEquals(15, a.groups.get(2).size);
        assertEquals(2, a.groups.get(2).children.size());
        assertEquals(20, a.groups.get(3).size);
        assertEquals(30, a.groups.get(4).size);
        assertEquals("/s/b.temp", a.groups.get(3).children.get(0).label);
        // The message with what 4131 is still queued, because the looper is never idled.
        assertTrue(a.updateHandler.hasMessages(4131));
    }
}
