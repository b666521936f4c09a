/*
 * Junk cleaner screen. onCreate compares the stored last clean time with the current time. If the
 * last clean was more than an hour ago, it shows the clean-needed layout and, through initList,
 * builds five category groups and starts three scan tasks. Otherwise it shows a done layout with a
 * banner and an image. The static onScanUpdated and onCleanUpdated finish the display only once
 * their three flags are all true; this class clears those flags but never sets them. The clean
 * button runs JunkCleanTask on a new thread.
 */
package com.ObvaLio.mobile.viruscleaner.en.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.antivirus.core.AntivirusPrefs;
import app.ads.CacheScanListener;
import app.ads.JunkAdListener;
import app.ads.JunkCategoryScanListener;
import app.ads.JunkCleanAdListener;
import app.ads.JunkCleanAdapter;
import app.ads.JunkCleanHandler;
import app.ads.JunkCleanScanListener;
import app.ads.JunkCleanTask;
import app.scan.tree.CategoryNode;
import app.scan.tree.ScanItem;
import app.task.ScanAppCacheTask;
import app.task.ScanExternalStorageTask;
import app.task.ScanProcessesTask;
import app.widgets.InfoLayout;

import com.ObvaLio.mobile.viruscleaner.en.BaseActivity;
import com.ObvaLio.mobile.viruscleaner.en.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class JunkCleanActivity extends BaseActivity {

    /**
     * Keyed 0 to 4 as built in initList. It stays null until initList runs, so the static update
     * methods depend on initList having run first.
     */
    public HashMap<Integer, CategoryNode> groups = null;

    /**
     * Refreshes the list on every call so partial results show, and completes the scan only when
     * residueLoaded, appsLoaded and scanReady are all true.
     */
    public static void onScanUpdated(JunkCleanActivity activity) {

        activity.adapter.notifyDataSetChanged();

        if (activity.residueLoaded && activity.appsLoaded && activity.scanReady) {
            activity.scanStarted = false;

            // Flatten nested items of group 1 into a single list
            CategoryNode appDataGroup = activity.groups.get(1);
            ArrayList<ScanItem> children = appDataGroup.children;
            // Items are spliced in order, so children [X with [x1, x2], Y with null] become [X,
            // x1, x2, Y]. Each item also keeps its own children list.
            appDataGroup.children = new ArrayList<ScanItem>();
            for (ScanItem node : children) {
                appDataGroup.children.add(node);

                ArrayList<ScanItem> childs = node.children;
                if (childs != null) {
                    appDataGroup.children.addAll(childs);
                }
            }

            // The total is the sum of all group sizes, shown as a readable size in the title and
            // appended to the subtitle. Enabling cleanButton here is what lets cleaning start.
            String str = Formatter.formatFileSize(activity, activity.getTotalSize());
            activity.headerView.titleText.setText(str);
            activity.headerView.subtitleText.setText(activity.getResources().getString(R.string.subtitle_start_file_safe) + str);
            activity.headerView.subtitleText.setGravity(Gravity.CENTER);
            activity.cleanButton.setEnabled(true);
        }

    }

    /**
     * Clears the display only when junkCleaned, cacheLoaded and cleanReady are all true. Sizes go
     * to zero and children to null, so getTotalSize then returns 0.
     */
    public static void onCleanUpdated(JunkCleanActivity activity) {

        if (activity.junkCleaned && activity.cacheLoaded && activity.cleanReady) {

            activity.headerView.subtitleText.setText(activity.getResources().getString(R.string.subtitle_finish));
            activity.headerView.titleText.setText(Formatter.formatFileSize(activity, 0L));

            for (CategoryNode node : activity.groups.values()) {
                node.size = 0;
                node.children = null;
            }

            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Progress flags: scan completion needs residueLoaded, appsLoaded and scanReady, and clean
     * completion needs junkCleaned, cacheLoaded and cleanReady.
     */
    public boolean appsLoaded = false;
    public boolean cacheLoaded = false;
    public boolean residueLoaded = false;
    public boolean junkCleaned = false;
    public boolean scanReady = false;
    public boolean cleanReady = false;
    /**
     * Set to true when initList starts the scan tasks, and cleared by onScanUpdated when the scan
     * completes.
     */
    public boolean scanStarted = false;
    public InfoLayout headerView;
    public LinearLayout cleanButton;
    public ConstraintLayout cleanNeededLayout, cleanDoneLayout;
    public ImageView doneImage;
    public ExpandableListView junkList;
    public AdView bannerAd, doneBannerAd;
    public InterstitialAd interstitialAd;
    public Handler updateHandler;
    public BaseExpandableListAdapter adapter;

    /**
     * bindViews must have run first, since cleanButton, junkList and bannerAd are used here.
     */
    public void initList() {
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new JunkAdListener(this));
        MobileAds.initialize(this, new JunkCleanAdListener(this));

        updateHandler = new JunkCleanHandler(this);

        cleanButton.setEnabled(false);

        // These flags are reset so that a repeated call starts from false; scanReady and
        // cleanReady are left unchanged.
        scanStarted = false;
        appsLoaded = false;
        cacheLoaded = false;
        residueLoaded = false;
        junkCleaned = false;

        groups = new HashMap<Integer, CategoryNode>();

        cleanButton.setEnabled(false);

        // Group keys are 0 cache, 1 app data, 2 APK files, 3 app cache and 4 OS files.
        // onScanUpdated flattens key 1, and the child click handler refuses toggles at group
        // position 2.
        CategoryNode judge = new CategoryNode();
        judge.name = getString(R.string.junk_app_data);
        judge.children = new ArrayList<ScanItem>();
        groups.put(1, judge);

        CategoryNode cacheData = new CategoryNode();
        cacheData.name = getString(R.string.junk_cache);
        cacheData.children = new ArrayList<ScanItem>();
        groups.put(0, cacheData);

        CategoryNode apkData = new CategoryNode();
        apkData.name = getString(R.string.junk_apk);
        apkData.children = new ArrayList<ScanItem>();
        groups.put(2, apkData);

        CategoryNode cacheApp = new CategoryNode();
        cacheApp.name = getString(R.string.junk_app_cache);
        cacheApp.children = new ArrayList<ScanItem>();
        groups.put(3, cacheApp);

        CategoryNode osJunk = new CategoryNode();
        osJunk.name = getString(R.string.junk_os_files);
        osJunk.children = new ArrayList<ScanItem>();
        groups.put(4, osJunk);

        // The header is added before setAdapter, which ListView requires on older Android
        // releases.
        headerView = new InfoLayout(this, junkList);
        headerView.subtitleText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL );
        junkList.addHeaderView(headerView);

        junkList.setGroupIndicator(null);
        junkList.setChildIndicator(null);
        junkList.setDividerHeight(0);
        adapter = new JunkCleanAdapter(this);
        junkList.setAdapter(adapter);

        // scanStarted was cleared just above, so this branch always runs and launches all three
        // scans, each with its own listener.
        if (!scanStarted) {
            scanStarted = true;
            new ScanProcessesTask(new CacheScanListener(JunkCleanActivity.this)).execute();
            new ScanAppCacheTask(new JunkCleanScanListener(JunkCleanActivity.this)).execute();
            new ScanExternalStorageTask(new JunkCategoryScanListener(this)).execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clean);

        // When no time is stored, a time one day back is written under last_junk_clean_time, in
        // the same format that the parse below uses.
        if (AntivirusPrefs.getInstance(this).getLastJunkCleanTime() == null || AntivirusPrefs.getInstance(this).getLastJunkCleanTime().isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

            AntivirusPrefs prefs = AntivirusPrefs.getInstance(this);
            String lastCleanTime = sdf.format(calendar.getTime());
            prefs.editor.putString("last_junk_clean_time", lastCleanTime);
            prefs.editor.commit();
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date lastDate = sdf.parse(AntivirusPrefs.getInstance(this).getLastJunkCleanTime());
            Date currentDate = new Date();
            // Dividing by 1000 gives seconds, because Date.getTime is in milliseconds.
            long duration = (currentDate.getTime() - lastDate.getTime()) / 1000;

            cleanNeededLayout = findViewById(R.id.clean_needed_layout);
            cleanDoneLayout = findViewById(R.id.clean_done_layout);

            // More than 3600 seconds (one hour) means a clean is due. A last clean 30 minutes ago
            // gives 1800 and shows the done layout; one a day ago gives 86400 and starts the scan.
            if (duration > 60 * 60) {
                cleanNeededLayout.setVisibility(View.VISIBLE);
                cleanDoneLayout.setVisibility(View.GONE);

                bindViews();
                initList();
                setListeners();

            } else {
                cleanNeededLayout.setVisibility(View.GONE);
                cleanDoneLayout.setVisibility(View.VISIBLE);

                doneImage = findViewById(R.id.done_image);
                doneBannerAd = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                doneBannerAd.loadAd(adRequest);
                doneBannerAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClicked() {
                    }
                });

                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

                Glide.with(this).load(R.drawable.bg_clean_amaze).centerCrop().placeholder(R.drawable.bg_maze).into(doneImage);
            }

        } catch (Exception e) {
            // A missing or unparsable stored time throws before either layout is touched, and the
            // exception is only logged.
            e.printStackTrace();
        }
    }

    public void bindViews() {
        cleanButton = findViewById(R.id.clean_button);
        junkList = findViewById(R.id.junk_list);
        // The clean-needed banner uses the ad_interstitial_preview id, which is separate from the
        // adView id used by the done layout.
        bannerAd = findViewById(R.id.ad_interstitial_preview);
    }

    /**
     * Adds up size over every group; right after onCleanUpdated the result is 0.
     */
    public final long getTotalSize() {
        long totalSize = 0;
        for (CategoryNode group : groups.values()) {
            totalSize += group.size;
        }
        return totalSize;
    }

    /**
     * Builds a new interstitial on the UI thread on each call and shows it the moment it loads, so
     * callers may be on worker threads.
     */
    public final void showInterstitial() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd = new InterstitialAd(JunkCleanActivity.this);
                interstitialAd.setAdUnitId(getString(R.string.ad_unit_id_interstitial));
                interstitialAd.loadAd(new AdRequest.Builder().build());
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {

                    }
                });
            }
        });
    }

    public void setListeners() {
        cleanButton.setOnClickListener(view -> {
            // Disabling the button first stops a second tap from starting another clean; the work
            // itself runs off the UI thread in JunkCleanTask.
            cleanButton.setEnabled(false);
            new Thread(new JunkCleanTask(JunkCleanActivity.this)).start();

        });

        junkList.setOnChildClickListener((expandableListView, view, groupPos, childPos, l) -> {
            ScanItem node = (ScanItem) adapter.getChild(groupPos, childPos);
            // No toggle happens for group position 2, for an item whose visible flag is set, or
            // for a hidden, labelled item at position 5. In those cases the label, if there is
            // one, is shown as a toast instead.
            boolean cannot = (groupPos == 2)
                    || (node.visible)
                    || (groupPos == 5 && !node.visible && node.label != null);
            if (!cannot) {
                // Toggle the selection of the sub-items that follow the clicked item
                int cc = adapter.getChildrenCount(groupPos);
                // Walks forward from the clicked item, flipping selected on each following visible
                // item, and stops at the first hidden one. For example, with [A hidden, B, C, D
                // hidden], a click on A flips only B and C.
                for (int i = childPos + 1; i < cc; i++) {
                    ScanItem tmp = (ScanItem) adapter.getChild(groupPos, i);
                    if (!tmp.visible) {
                        break;
                    }
                    tmp.selected = !tmp.selected;
                }

                adapter.notifyDataSetChanged();
            } else {
                if (node.label != null) {
                    Toast.makeText(JunkCleanActivity.this, node.label, Toast.LENGTH_SHORT).show();
                }
            }

            // Returning false leaves the click unconsumed, so the default handling still runs.
            return false;
        });
    }
}
