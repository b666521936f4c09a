/*
 * Shows a list of AppInfo entries in a RecyclerView, one app_entry row per item with an icon, a
 * label and a progress bar. onCreateViewHolder stores the parent's context, and onBindViewHolder
 * then uses it for Glide, so binding depends on a holder having been created first.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.scan.tree.AppInfo;

import com.ObvaLio.mobile.viruscleaner.en.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, held by reference; getItemCount and binding read it directly, so edits to
     * it show only once the adapter is notified.
     */
    public List<AppInfo> items;

    public Context context;

    /**
     * Overwritten on every bind, so it holds the row bound most recently, not a selected one.
     */
    public AppInfo currentItem;

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;

        public AppViewHolder(View view) {
            super(view);

            icon = (ImageView) view.findViewById(R.id.appIcon);
            nameText = (TextView) view.findViewById(R.id.appName);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }

        public ProgressBar progressBar;
    }

    public AppAdapter(List<AppInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept so onBindViewHolder can hand it to Glide.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_entry, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentItem = items.get(position);

        AppViewHolder viewHolder = (AppViewHolder)holder;
        // load the icon drawable directly as the request model
        Glide.with(context).load(currentItem.icon).centerCrop().placeholder(R.drawable.loading_icon).into(viewHolder.icon);

        viewHolder.nameText.setText(currentItem.label);

        // Only the first row shows its spinner; at position 3 the bar is INVISIBLE, which hides it
        // but still keeps its space in the layout.
        viewHolder.progressBar.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
