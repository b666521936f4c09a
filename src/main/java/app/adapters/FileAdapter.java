/*
 * A file browser for a RecyclerView. Each row's name holds an absolute path or the "..." back
 * marker, system marks a directory, and killed marks a storage volume. Clicking a directory pushes
 * the current path onto pathStack and lists that directory under a "..." entry. Clicking "..."
 * pops back up, and popping past a volume's top level rebuilds the volume list from /storage/. The
 * click handler and loadDirectory both refill the shared items list in place and then call
 * notifyDataSetChanged.
 */
package app.adapters;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.scan.tree.ProcessInfo;
import app.ui.debounce.DebouncedClickListener;

import com.ObvaLio.mobile.viruscleaner.en.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ProcessInfo> items;

    public Context context;

    public ProcessInfo currentItem;

    /**
     * Directories above currentPath, with "storage" at the bottom standing for the volume list;
     * peekPath reads the top entry.
     */
    public Vector<String> pathStack = new Vector<>();
    /**
     * Directory whose contents are listed now; empty until the first directory click.
     */
    public String currentPath = "";

    public class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;
        public ConstraintLayout container;

        public FileViewHolder(View view) {
            super(view);

            container = (ConstraintLayout) view.findViewById(R.id.itemContainer);
            icon = (ImageView) view.findViewById(R.id.processIcon);
            label = (TextView) view.findViewById(R.id.processLabel);

            container.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (items.get(getAdapterPosition()).name.equals("...")) {
                        // Going back: the top of the stack becomes the directory to show.
                        currentPath = peekPath();
                        // "storage" on top means the user is leaving a volume's top level, so the
                        // volume list is rebuilt instead of listing a directory.
                        if (peekPath().equals("storage")) {
                            pathStack.removeAllElements();
                            items.clear();

                            File root = new File("/storage/");
                            File[] files = root.listFiles();
                            for (File f : files) {
                                // Paths containing "self" are skipped, and the "emulated" entry is
                                // replaced by the primary external storage directory.
                                if (!f.getAbsolutePath().contains("self")) {
                                    if (f.getAbsolutePath().contains("emulated")) {
                                        items.add(new ProcessInfo(true, "storage", Environment.getExternalStorageDirectory().getAbsolutePath(), true));
                                        continue;
                                    }
                                    items.add(new ProcessInfo(true, "storage", f.getAbsolutePath(), true));
                                }
                            }

                            // The stack is reset to just "storage", so opening a volume and then
                            // pressing back returns to this list.
                            pathStack.add("storage");
                            currentPath = "storage";
                        } else {
                            // Removes the directory now shown so that the new top is its parent.
                            // Example: the stack is [storage, V] with currentPath V/a. A back
                            // click sets currentPath to V, the stack becomes [storage], and V is
                            // listed.
                            pathStack.remove(pathStack.lastElement()); /// previous
                            File root = new File(currentPath);
                            File[] files = root.listFiles();
                            // A directory that can't be read lists as null and shows as empty.
                            if (files == null) files = new File[0];

                            items.clear();

                            // A back entry appears only while a parent remains. Otherwise
                            // currentPath is pushed back so that peekPath still has an element to
                            // return.
                            if (pathStack.size() > 0) {
                                items.add(new ProcessInfo(false, peekPath(), "...", true));
                            } else {
                                pathStack.add(currentPath);
                            }

                            String[] paths = new String[files.length];
                            for (int i = 0; i < files.length; i++) {
                                if (files[i].isDirectory()) {
                                    paths[i] = files[i].getAbsolutePath();
                                    items.add(new ProcessInfo(false, null, paths[i], true));
                                } else {
                                    paths[i] = files[i].getAbsolutePath();
                                    items.add(new ProcessInfo(false, null, paths[i], false));
                                }
                            }

                            Collections.sort(items, FileViewHolder::compareByDirectory);
                        }

                        notifyDataSetChanged();
                    } else if (items.get(getAdapterPosition()).system) {
                        // Stops the same path being pushed twice, as when a volume is opened while
                        // "storage" is both currentPath and the top of the stack.
                        if (!currentPath.equals(peekPath())) {
                            pathStack.add(currentPath);
                        }
                        // The clicked row's name is its absolute path, which becomes the new
                        // current directory.
                        currentPath = items.get(getAdapterPosition()).name;

                        loadDirectory(currentPath, peekPath());
                    }
                }
            });
        }

        /**
         * Orders directories before files by comparing b to a. For a directory a and a file b,
         * compare(false, true) is -1, so a sorts first.
         */
        public static int compareByDirectory(ProcessInfo a, ProcessInfo b) {
            return Boolean.compare(b.system, a.system);
        }

        /**
         * Replaces items with a back entry tied to previous, followed by every child of dir with
         * directories first. An unreadable dir leaves only the back entry.
         */
        public final void loadDirectory(String dir, String previous) {
            File root = new File(dir);
            File[] files = root.listFiles();
            // A directory that can't be read lists as null and shows only the back entry.
            if (files == null) files = new File[0];
            items.clear();
            items.add(new ProcessInfo(false, previous, "...", true));

            String paths[] = new String[files.length];

            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    paths[i] = files[i].getAbsolutePath();
                    items.add(new ProcessInfo(false, previous, paths[i], true));
                } else {
                    paths[i] = files[i].getAbsolutePath();
                    items.add(new ProcessInfo(false, previous, paths[i], false));
                }
            }
            // Collections.sort is stable, so the back entry keeps its place at the top: it was
            // added first and is marked as a directory.
            Collections.sort(items, (a, b) -> Boolean.compare(b.system, a.system));
            notifyDataSetChanged();
        }
    }

    public FileAdapter(List<ProcessInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for the string and Glide lookups in onBindViewHolder.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.p_entry, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentItem = items.get(position);
        FileViewHolder viewHolder = (FileViewHolder) holder;

        // Volume rows get a fixed label, chosen by whether the path contains "emulated". All other
        // rows show their last path segment.
        if (currentItem.killed) {
            if (currentItem.name.contains("emulated")) {
                viewHolder.label.setText(context.getResources().getString(R.string.emulated_mem));
            } else {
                viewHolder.label.setText(context.getResources().getString(R.string.removable_sd));
            }
        } else {
            String splittedName[] = currentItem.name.split("/");
            // For example, "/storage/emulated/0/Download" splits into segments ending in
            // "Download", and "..." stays "..." because it has no slash.
            String name = splittedName[splittedName.length - 1]; /// getting last item
            viewHolder.label.setText(name);
        }

        // The icon follows the same cases: memory or SD card for volumes, folder for directories,
        // file for everything else.
        if (currentItem.killed) {
            if (currentItem.name.contains("emulated")) {
                Glide.with(context).load(R.drawable.memory_icon24px).centerCrop().placeholder(R.drawable.loading_icon).into(viewHolder.icon);
            } else {
                Glide.with(context).load(R.drawable.sdcard_icon24px).centerCrop().placeholder(R.drawable.loading_icon).into(viewHolder.icon);
            }
        } else if (currentItem.system) {
            Glide.with(context).load(R.drawable.folder24px).centerCrop().placeholder(R.drawable.loading_icon).into(viewHolder.icon);
        } else {
            Glide.with(context).load(R.drawable.file24px).centerCrop().placeholder(R.drawable.loading_icon).into(viewHolder.icon);
        }
    }

    /**
     * Returns the top without removing it; Vector.lastElement throws NoSuchElementException on an
     * empty stack.
     */
    public String peekPath() {
        return pathStack.lastElement();
    }
}
