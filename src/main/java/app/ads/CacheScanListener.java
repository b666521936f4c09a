/*
 * Feeds one scan's callbacks into the junk-clean screen. Progress and per-item calls become
 * messages on the activity's update handler. The final list is appended straight into shared group
 * 0, and a 4115 message then makes the handler set residueLoaded.
 */
package app.ads;

import android.os.Message;

import app.callbacks.ItemCallback;
import app.scan.tree.CategoryNode;
import app.scan.tree.ScanItem;

import com.ObvaLio.mobile.viruscleaner.en.activities.JunkCleanActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class CacheScanListener implements ItemCallback {
    public final JunkCleanActivity activity;

    @Override
    public void notifyChanged() {
        this.activity.updateHandler.obtainMessage(4113).sendToTarget();
    }

    @Override
    public void addItem(ScanItem scanItem) {
        Message obtainMessage = this.activity.updateHandler.obtainMessage(4114);
        // The item rides in obj so the handler can show its path in the header.
        obtainMessage.obj = scanItem;
        obtainMessage.sendToTarget();
    }

    @Override
    public void setItems(ArrayList<ScanItem> arrayList) {
        CategoryNode categoryNode = this.activity.groups.get(0);
        categoryNode.children.addAll(arrayList);
        Iterator<ScanItem> it = arrayList.iterator();
        while (it.hasNext()) {
            categoryNode.size += it.next().size;
        }
        this.activity.updateHandler.obtainMessage(4115).sendToTarget();
    }

    public CacheScanListener(JunkCleanActivity junkCleanActivity) {
        this.activity = junkCleanActivity;
    }
}
