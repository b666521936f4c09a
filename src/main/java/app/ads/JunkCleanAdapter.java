/*
 * Presents the junk-clean activity's shared groups list as an expandable list, reading groups and
 * children live on every call rather than holding a copy, so changes made by the scan listeners
 * show only when the list redraws. Group rows show the category name and formatted total size.
 * Child rows show an item's name and size, using a separate layout for selected items and a
 * placeholder layout for items not marked visible.
 */
package app.ads;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.adapters.holders.TextPair;
import app.scan.tree.CategoryNode;
import app.scan.tree.ScanItem;

import com.ObvaLio.mobile.viruscleaner.en.R;
import com.ObvaLio.mobile.viruscleaner.en.activities.JunkCleanActivity;

public class JunkCleanAdapter extends BaseExpandableListAdapter {
    public final JunkCleanActivity activity;

    @Override
    public boolean hasStableIds() {
        // Ids are not stable: getGroupId and getChildId return 0 for every row, so the list cannot
        // track rows by id across changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public JunkCleanAdapter(JunkCleanActivity junkCleanActivity) {
        this.activity = junkCleanActivity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.activity.groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0L;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // A fresh view is inflated on every call and the recycled view argument is not used, so
        // child rows never reuse a layout.
        View view2;
        ScanItem scanItem = this.activity.groups.get(groupPosition).children.get(childPosition);
        if (scanItem.visible) {
            // selected items use a different row layout
            if (scanItem.selected) {
                view2 = LayoutInflater.from(this.activity).inflate(R.layout.junk_item_element_selected, null);
            } else {
                view2 = LayoutInflater.from(this.activity).inflate(R.layout.junk_item_element, null);
            }

            TextView nameText = view2.findViewById(R.id.item_name);
            TextView sizeText = view2.findViewById(R.id.item_size);

            nameText.setText(scanItem.name);
            sizeText.setText(Formatter.formatFileSize(this.activity, scanItem.size));
        } else {
            // Hidden items still take a row, drawn with a layout that is given no name or size.
            view2 = LayoutInflater.from(this.activity).inflate(R.layout.expandable_item_element, null);
        }

        return view2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null children list counts as zero children instead of throwing.
        if (this.activity.groups.get(groupPosition).children != null) {
            return this.activity.groups.get(groupPosition).children.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.activity.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.activity.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        View view2;
        TextPair textPair;
        // Group rows reuse the recycled view, keeping the two TextViews in a TextPair tag so
        // findViewById runs only when a view is first inflated.
        if (view == null) {
            view2 = LayoutInflater.from(this.activity).inflate(R.layout.expandable_group_element, null);
            textPair = new TextPair();
            textPair.firstText = view2.findViewById(R.id.expandable_group_text);
            textPair.secondText = view2.findViewById(R.id.expandable_group_second);
            view2.setTag(textPair);
        } else {
            textPair = (TextPair) view.getTag();
            view2 = view;
        }
        CategoryNode categoryNode = this.activity.groups.get(groupPosition);
        textPair.firstText.setText(categoryNode.name);
        textPair.secondText.setText(Formatter.formatFileSize(this.activity, categoryNode.size));

        return view2;
    }
}
