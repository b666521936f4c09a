/*
 * Finds .apk, .log and .tmp/.temp files under primary external storage and sorts them into three
 * groups. scanDirectory fills each group's children and size and reports every match through
 * callback.addItem as it is found. doInBackground then sorts the non-empty groups and hands them
 * over in apk, log, temp order.
 */
package app.task;

import android.os.AsyncTask;
import android.os.Environment;

import app.callbacks.ItemCallback;
import app.scan.tree.ScanItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ScanExternalStorageTask extends AsyncTask<Void, Void, Void>
{
	public ItemCallback callback;
	public ScanItem apkGroup;
	public ScanItem logGroup;
	public ScanItem tempGroup;

	public ScanExternalStorageTask(ItemCallback callback)
	{
		this.callback = callback;

		apkGroup = new ScanItem();
		logGroup = new ScanItem();
		tempGroup = new ScanItem();
	}

	@Override
	public Void doInBackground(Void... params)
	{
		callback.notifyChanged();

		File root = Environment.getExternalStorageDirectory();
		if (root != null)
		{
			scanDirectory(root, 0);
		}

		ArrayList<ScanItem> groups = new ArrayList<>();
		// A group whose files total zero bytes is left out even if it has children.
		if (apkGroup.size > 0)
		{
			// Reversing after the natural-order sort gives descending order of ScanItem's
			// comparison.
			Collections.sort(apkGroup.children);
			Collections.reverse(apkGroup.children);
			groups.add(apkGroup);
		}

		if (logGroup.size > 0)
		{
			Collections.sort(logGroup.children);
			Collections.reverse(logGroup.children);
			groups.add(logGroup);
		}

		if (tempGroup.size > 0)
		{
			Collections.sort(tempGroup.children);
			Collections.reverse(tempGroup.children);
			groups.add(tempGroup);
		}
		callback.setItems(groups);
		return null;
	}

	public final void scanDirectory(File root, int depth)
	{
		if (root == null) return;
		if (!root.exists()) return;
		// The root is depth 0, so directories up to four levels below it are listed.
		if (depth > 4) return;

		File[] files = root.listFiles();
		if (files == null) return;

		for (File file : files)
		{
			if (file.isFile())
			{
				ScanItem item = null;
				String name = file.getName();
				// Suffix checks are case-sensitive and tried in order, so a name like a.log.tmp
				// lands in the temp group.
				if (name.endsWith(".apk"))
				{
					item = new ScanItem();
					item.size = file.length();
					item.name = name;
					item.label = file.getAbsolutePath();
					item.visible = false;
					item.selected = true;
					apkGroup.children.add(item);
					// Group size is the running sum of its files; for example, two APKs of 3 and 5
					// bytes give 8.
					apkGroup.size += item.size;
				}
				else if (name.endsWith(".log"))
				{
					item = new ScanItem();
					item.size = file.length();
					item.name = name;
					item.label = file.getAbsolutePath();
					item.visible = false;
					item.selected = true;
					logGroup.children.add(item);
					logGroup.size += item.size;
				}
				else if (name.endsWith(".tmp") || name.endsWith(".temp"))
				{
					item = new ScanItem();
					item.size = file.length();
					item.name = name;
					item.label = file.getAbsolutePath();
					item.visible = false;
					item.selected = true;
					tempGroup.children.add(item);
					tempGroup.size += item.size;
				}

				if (item != null)
				{
					callback.addItem(item);
				}
			}
			else
			{
				if (depth < 4)
				{
					scanDirectory(file, depth + 1);
				}
			}
		}
	}
}
