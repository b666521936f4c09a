/*
 * Collects a scan's final items into the junk-clean screen's shared group 1 and posts 4099, which
 * makes the handler set appsLoaded. Per-item and change calls are relayed as messages 4098 and
 * 4097.
 */
package app.ads;

import android.os.Message;

import app.callbacks.ItemCallback;
import app.scan.tree.CategoryNode;
import app.scan.tree.ScanItem;

import com.ObvaLio.mobile.viruscleaner.en.activities.JunkCleanActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class JunkCleanScanListener implements ItemCallback {
    public final JunkCleanActivity activity;

    @Override
    public void notifyChanged() {
        this.activity.updateHandler.obtainMessage(4097).sendToTarget();
    }

    @Override
    public void addItem(ScanItem scanItem) {
        Message obtainMessage = this.activity.updateHandler.obtainMessage(4098);
        obtainMessage.obj = scanItem;
        obtainMessage.sendToTarget();
    }

    @Override
    public void setItems(ArrayList<ScanItem> arrayList) {
        CategoryNode categoryNode = this.activity.groups.get(1);
        categoryNode.children.addAll(arrayList);
        // Sorting and then reversing gives descending order under ScanItem's own ordering, and it
        // re-sorts the whole group, including items added earlier.
        Collections.sort(categoryNode.children);
        Collections.reverse(categoryNode.children);
        // Only the newly passed items are summed, so earlier contents keep their already-counted
        // size.
        Iterator<ScanItem> it = arrayList.iterator();
        while (it.hasNext()) {
            categoryNode.size += it.next().size;
        }
        this.activity.updateHandler.obtainMessage(4099).sendToTarget();
    }

    public JunkCleanScanListener(JunkCleanActivity junkCleanActivity) {
        this.activity = junkCleanActivity;
    }
}
