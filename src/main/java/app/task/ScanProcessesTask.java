/*
 * Lists running Android app processes as selectable items sized by memory. doInBackground reads
 * numeric directories under /proc into AndroidAppProcess objects. For each one it reads a size
 * from statm and a label from PackageManager, reports each complete item through callback.addItem,
 * and finally passes the reverse-sorted list to setItems.
 */
package app.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import app.callbacks.ItemCallback;
import app.scan.tree.ScanItem;

import com.ObvaLio.mobile.viruscleaner.en.AppController;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.processes.models.Statm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScanProcessesTask extends AsyncTask<Void, Void, Void>
{
	public ItemCallback callback;

	public ScanProcessesTask(ItemCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public Void doInBackground(Void... params)
	{
		callback.notifyChanged();

		List<AndroidAppProcess> processList = new ArrayList<>();
		File processDir = new File("/proc");
		for (File f : processDir.listFiles())
		{
			if (f.isDirectory())
			{
				int pid;
				try {
					// Only directories named by a number are process ids; others such as self are
					// skipped.
					pid = Integer.parseInt(f.getName());
				}
				catch (NumberFormatException exception)
				{
					continue;
				}

				try
				{
					// The constructor throws for processes that are not Android apps, which keeps
					// them out of the list.
					processList.add(new AndroidAppProcess(pid));
				} catch (AndroidAppProcess.NotAndroidAppProcessException | IOException ignore)
				{
					// skip processes that cannot be read
				}
			}
		}

		// Add the items
		ArrayList<ScanItem> items = new ArrayList<>();
		for (AndroidAppProcess p : processList)
		{
			ScanItem item = new ScanItem();
			item.visible = false;
			// Flag all items
			item.selected = true;

			// Set the package name
			item.path = p.getPackageName();

			// Set the size
			try
			{
				Statm statm = Statm.get(p.pid);
				item.size = Long.parseLong(statm.fields[1]) * 1024;
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// An item whose statm cannot be read is dropped entirely, neither reported nor
				// listed.
				continue;
			}

			// Get a wrapper for all installed packages
			PackageManager pm = AppController.appContext.getPackageManager();

			try
			{
				// Get the package info for the current process
				PackageInfo pi = AppController.appContext.getPackageManager().getPackageInfo(p.getPackageName(), 0);
				ApplicationInfo aInfo = pi.applicationInfo;
				CharSequence description = aInfo.loadLabel(pm);
				item.name = description.toString();
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
				// Processes whose package name is not installed are dropped the same way.
				continue;
			}

			callback.addItem(item);
			items.add(item);
		}

		Collections.sort(items);
		Collections.reverse(items);
		callback.setItems(items);
		return null;
	}
}
