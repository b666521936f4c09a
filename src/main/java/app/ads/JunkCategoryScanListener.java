/*
 * Sorts a finished scan's results into the junk-clean screen's groups by the first child's file
 * extension, merging each item's children into the matching shared group. It then posts 4131 so
 * the handler sets scanReady; progress and per-item calls are only relayed as messages.
 */
package app.ads;

import android.os.Message;

import app.callbacks.ItemCallback;
import app.scan.tree.CategoryNode;
import app.scan.tree.ScanItem;

import com.ObvaLio.mobile.viruscleaner.en.activities.JunkCleanActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class JunkCategoryScanListener implements ItemCallback {
    public final JunkCleanActivity activity;

    @Override
    public void notifyChanged() {
        this.activity.updateHandler.obtainMessage(4129).sendToTarget();
    }

    @Override
    public void addItem(ScanItem scanItem) {
        Message obtainMessage = this.activity.updateHandler.obtainMessage(4130);
        obtainMessage.obj = scanItem;
        obtainMessage.sendToTarget();
    }

    @Override
    public void setItems(ArrayList<ScanItem> arrayList) {
        Iterator<ScanItem> it = arrayList.iterator();
        while (it.hasNext()) {
            ScanItem next = it.next();
            // Only the first child's label decides the group, so each item needs at least one
            // child; an empty children list throws here.
            String firstLabel = next.children.get(0).label;
            // E.g. "a.apk" goes to group 2, "b.log" to 4, "c.tmp" or "c.temp" to 3, and any other
            // ending stays in group 0.
            int groupKey = 0;
            if (firstLabel.endsWith(".apk")) {
                groupKey = 2;
            } else if (firstLabel.endsWith(".log")) {
                groupKey = 4;
            } else if (firstLabel.endsWith(".tmp") || firstLabel.endsWith(".temp")) {
                groupKey = 3;
            }
            CategoryNode categoryNode = this.activity.groups.get(groupKey);
            categoryNode.children.addAll(next.children);
            // Summed, as the children are added, so several items mapping to one group all count.
            categoryNode.size += next.size;
        }
        this.activity.updateHandler.obtainMessage(4131).sendToTarget();
    }

    public JunkCategoryScanListener(JunkCleanActivity junkCleanActivity) {
        this.activity = junkCleanActivity;
    }
}
