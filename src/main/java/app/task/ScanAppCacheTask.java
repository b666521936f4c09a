/*
 * Builds one selectable group of per-app cache sizes. doInBackground walks the installed
 * applications and records each label in labels. It then requests sizes either through reflective
 * getPackageSizeInfo before Android O or from StorageStatsManager afterwards. Both paths end in
 * StatsObserver.onGetStatsCompleted, which counts reports, collects non-empty items and builds the
 * group once the count reaches totalCount. labels, results, totalSize and both counters are shared
 * between the loop and the observer.
 */
package app.task;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.AsyncTask;
import android.os.Build;
import android.os.storage.StorageManager;

import app.callbacks.ItemCallback;
import app.scan.tree.ScanItem;

import com.ObvaLio.mobile.viruscleaner.en.AppController;
import com.ObvaLio.mobile.viruscleaner.en.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ScanAppCacheTask extends AsyncTask<Void, Void, Void>
{
	public ItemCallback callback;
	// Hashmap with the relationship from package name to real name
	public HashMap<String, String> labels;
	// Running totals
	public long totalSize = 0;
	/**
	 * Incremented once per package by the observer, whether or not the query succeeded; compared
	 * with totalCount to detect the last report.
	 */
	public int completedCount;
	public int totalCount;
	public ArrayList<ScanItem> results;

	public ScanAppCacheTask(ItemCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public Void doInBackground(Void... params)
	{
		callback.notifyChanged();


		final PackageManager pm = AppController.appContext.getPackageManager();
		final List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

		Method m;

		StatsObserver observer = new StatsObserver();

		completedCount = 0;
		// Set before any query starts so the observer's completion check compares against the full
		// package count. With no installed packages the observer is never called and setItems is
		// not reached.
		totalCount = packages.size();
		results = new ArrayList<>();
		labels = new HashMap<>();

		for (int i = 0; i < totalCount; i++)
		{
			ApplicationInfo pInfo = packages.get(i);
			// The label is stored before the size request so the observer can look it up by
			// package name when that package reports.
			labels.put(pInfo.packageName, pm.getApplicationLabel(pInfo).toString());

			try
			{
				if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O)
				{
					// Before Android O the method is found by reflection and reports back through
					// observer rather than returning a value.
					m = pm.getClass().
							getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
					m.invoke(pm, pInfo.packageName, observer);

				}
				else
				{
					StorageStatsManager storageStatsManager = (StorageStatsManager)
							AppController.appContext.getSystemService(Context.STORAGE_STATS_SERVICE);
					StorageManager storageManager = (StorageManager)
							AppController.appContext.getSystemService(Context.STORAGE_SERVICE);

					try
					{
						UUID storageUuid = AppController.appContext.getPackageManager()
								.getApplicationInfo(pInfo.packageName, 0).storageUuid;
						StorageStats storageStats = storageStatsManager.queryStatsForUid(storageUuid, pInfo.uid);
						long cacheSize = storageStats.getCacheBytes();
						long dataSize = storageStats.getDataBytes();
						long codeSize = storageStats.getAppBytes();

						// Fill a PackageStats and hand it to the observer
						PackageStats packageStats = new PackageStats(pInfo.packageName);
						packageStats.cacheSize = cacheSize;
						packageStats.dataSize = dataSize;
						packageStats.codeSize = codeSize;
						// This call runs directly inside the loop, so on Android O and later the
						// last package's report builds the group before doInBackground returns.
						// externalCacheSize is not filled here.
						observer.onGetStatsCompleted(packageStats, true);

					} catch (Exception e)
					{
						e.printStackTrace();
						// A failed query still reports, so the group is delivered
						observer.onGetStatsCompleted(null, false);
					}
				}
			}
			catch (
					NoSuchMethodException e)
			{
				e.printStackTrace();
				observer.onGetStatsCompleted(null, false);
			}
			catch (
					IllegalAccessException e)
			{
				e.printStackTrace();
				observer.onGetStatsCompleted(null, false);
			}
			catch (
					InvocationTargetException e)
			{
				e.printStackTrace();
				observer.onGetStatsCompleted(null, false);
			}
		}
		return null;
	}

	public class StatsObserver extends IPackageStatsObserver.Stub
	{

		@Override
		public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
		{
			completedCount++;

			if (pStats != null && succeeded)
			{
				ScanItem item = new ScanItem();
				item.path = pStats.packageName;
				item.name = labels.get(item.path);
				// Size counts internal plus external cache, for example 1000 + 500 gives 1500.
				item.size = pStats.cacheSize + pStats.externalCacheSize;

				// Zero-size apps are left out of the group and the total, but are still passed to
				// callback.addItem below.
				if (item.size > 0)
				{
					results.add(item);
					totalSize += item.size;
				}
				callback.addItem(item);
			}
			// The group is built only on the last report. A failed query reports too, as not
			// succeeded.
			if (completedCount == totalCount)
			{
				// Add the group
				ScanItem group = new ScanItem();
				group.name = AppController.appContext.getResources().getString(R.string
						.total_app_cache);
				group.size = totalSize;

				// Sort
				Collections.sort(results);
				// Sorting by ScanItem's natural order and then reversing gives the children in
				// descending order of that comparison.
				Collections.reverse(results);

				// Add the children
				group.children = results;

				// Select the group
				group.selected = true;
				// The group is pre-selected and marked not visible before being handed over as the
				// only item.
				group.visible = false;

				ArrayList<ScanItem> items = new ArrayList<>();
				items.add(group);

				callback.setItems(items);
			}
		}
	}

}
