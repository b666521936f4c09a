/*
 * Contract for receiving scan items: replace the whole list, append one item, or signal a change.
 */
package app.callbacks;

import app.scan.tree.ScanItem;

import java.util.ArrayList;

public interface ItemCallback {
    void setItems(ArrayList<ScanItem> items);
    void notifyChanged();
    void addItem(ScanItem item);
}
