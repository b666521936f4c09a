package app.ui.filepicker;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FileAdapter;
import app.scan.tree.ProcessInfo;

import com.ObvaLio.mobile.viruscleaner.en.AppController;
import com.ObvaLio.mobile.viruscleaner.en.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Displays a list with files and folders from an external storage
 */
public class FilePickerPopup
{
	public List<ProcessInfo> entries = new ArrayList<>();
	public Activity activity;
	public PopupWindow popupWindow;
	public View contentView;
	public LayoutInflater inflater;
	public int popupHeight;
	public int popupWidth;
	public String[] paths;
	public OnPathSelectedListener pathListener;

	// RecyclerView and its corresponding LayoutManager and custom item adapter
	public RecyclerView recyclerView;
	public FileAdapter adapter;
	public TextView pathLabel;

	public FilePickerPopup(Activity activity)
	{
		this.activity = activity;

		// The content view is inflated with no parent, so its size comes from the PopupWindow
		// dimensions set below.
		inflater = (LayoutInflater) this.activity
						.getSystemService(
										Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.panel_select_path_popup, null);

		// Creating the PopupWindow
		popupWidth = ViewGroup.LayoutParams.MATCH_PARENT;

		// Change the window's height based on the height of the device.
		int height = 400;

		try
		{
			height = this.activity.getResources().getDisplayMetrics().heightPixels;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// The popup is half the screen height. A 1920 px display gives 960, and if reading the
		// metrics fails the 400 fallback gives 200.
		popupHeight = (height * 50) / 100;

		// A MATCH_PARENT width makes the popup span the full width.
		popupWindow = new PopupWindow(contentView, popupWidth, popupHeight,
																	false);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.setOutsideTouchable(false);

		// Focusability is switched off again after the update, so the popup is non-focusable from
		// here on.
		popupWindow.setFocusable(false);

		recyclerView = contentView.findViewById(R.id.panel_select_path_popup_tree_node_tree_root);
		pathLabel = contentView.findViewById(R.id.panel_select_path_popup_path_bar_label);

		recyclerView.setHasFixedSize(true);

		LinearLayoutManager lm = new LinearLayoutManager(this.activity);
		lm.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(lm);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new FileAdapter(entries);
		recyclerView.setAdapter(adapter);
		Context tempContext = AppController.appContext;

		File external = new File("/storage/");

		// Storage roots are listed only when storage is mounted and emulated and getExternalFilesDirs
		// returns more than one entry. Otherwise only the primary external directory is browsed.
		boolean isEmulated = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
				Environment.isExternalStorageEmulated() && ContextCompat.getExternalFilesDirs(tempContext, null).length > 1;

		// Too, as with sorting, should be done in another thread
		if (isEmulated)
		{
			for (File file : external.listFiles())
			{

				// Filter out self path
				if (!file.getAbsolutePath().contains("self"))
				{
					// Add emulated folder as the external storage directory rather than its /storage path
					if (file.getAbsolutePath().contains("emulated"))
					{
						entries.add(
								new ProcessInfo(true, "storage",
																Environment.getExternalStorageDirectory().getAbsolutePath(), true)
						);
					}
					else
					{
						entries.add(
								new ProcessInfo(true, "storage", file.getAbsolutePath(), true)
						);

					}
				}
			}

			// Setting the path stack, and notifying the adapter's observers
			adapter.pathStack.add("storage");
			// In this branch the starting path is the literal "storage", not a filesystem path, so
			// a path listener can receive that name.
			adapter.currentPath = "storage";
			adapter.notifyDataSetChanged();
		}
		else // Use the default API
		{
			String path = Environment.getExternalStorageDirectory().getAbsolutePath();
			File file = new File(path);
			File[] externalFilePaths = file.listFiles();
			// Storage that can't be read lists as null and shows as empty.
			if (externalFilePaths == null) externalFilePaths = new File[0];
			// paths has one slot per listed item, files included, so index i matches
			// externalFilePaths.
			paths = new String[externalFilePaths.length];

			// Determine if the entry is a directory or not
			for (int i = 0; i < externalFilePaths.length; i++)
			{
				if (externalFilePaths[i].isDirectory())
				{
					paths[i] = externalFilePaths[i].getAbsolutePath();
					// The last argument is true only for directories.
					entries.add(new ProcessInfo(false, path, paths[i], true));
				}
				else
				{
					paths[i] = externalFilePaths[i].getAbsolutePath();
					entries.add(new ProcessInfo(false, path, paths[i], false));
				}
			}

			// Entries whose flag is set come first
			Collections.sort(entries, (o1, o2) -> Boolean.compare(o2.system, o1.system));

			// Set the initial directory
			adapter.pathStack.add(path);
			// Here the starting path is the real external storage directory.
			adapter.currentPath = path;
			adapter.notifyDataSetChanged();
		}

		// Report the current path when the label is clicked
		pathLabel.setOnClickListener(new UpButtonListener(this));

	}
	public interface OnPathSelectedListener
	{
		public void onPathSelected(String path);
	}
}
