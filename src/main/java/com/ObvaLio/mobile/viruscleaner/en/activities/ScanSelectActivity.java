/*
 * Lets the user pick a folder, then runs the same timed scan display as the quick scan over the
 * files beneath it. About 500 ms after creation a FilePickerPopup opens at the bottom of the root
 * layout. The chosen path goes to collectFiles, which walks the tree, queues each file's absolute
 * path and starts pathTicker at 200 ms per entry. After the last path, a 750 ms step shows the
 * result panel and may load an interstitial, using the same usage counter as the quick scan. Back
 * closes the picker first, asks for confirmation during a scan and otherwise finishes, and
 * onDestroy clears every delayed step from the single handler.
 */
package com.ObvaLio.mobile.viruscleaner.en.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.antivirus.core.AntivirusPrefs;
import app.antivirus.cleaner.core.common.listeners.ScanSelectAdBannerListener;
import app.ads.ScanSelectAdListener;
import app.dialog.AntivirusDialog;
import app.storage.dao.AdmobDaoImpl;
import app.ui.debounce.DebouncedClickListener;
import app.ui.filepicker.FilePickerPopup;

import com.ObvaLio.mobile.viruscleaner.en.AppController;
import com.ObvaLio.mobile.viruscleaner.en.BaseActivity;
import com.ObvaLio.mobile.viruscleaner.en.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanSelectActivity extends BaseActivity {

    public ConstraintLayout rootLayout, scanningLayout, resultLayout;
    public ImageView iconView;
    public TextView currentPathText, closeButton;
    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * Null until the picker first opens, which is why onBackPressed checks for null before asking
     * whether it is showing.
     */
    public FilePickerPopup pickerPopup;
    /**
     * Paths still to show, with the head on screen. collectFiles appends to it and pathTicker
     * consumes it from the front.
     */
    public List<String> pendingPaths = new ArrayList<>();
    /**
     * True while the ticker runs. onBackPressed uses it to decide whether leaving needs
     * confirmation.
     */
    public boolean scanning = false;
    /**
     * Main-looper handler shared by the picker delay, the ticks and the result step, so onDestroy
     * can cancel all of them with one call.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    // Shows the pending paths one after another, then reveals the result
    public Runnable pathTicker = new Runnable() {
        @Override
        public void run() {
            // Drops the path shown so far. Ticks are posted only while the list is non-empty, so
            // remove(0) always finds an entry.
            pendingPaths.remove(0);
            if(pendingPaths.size() > 0) {
                currentPathText.setText(pendingPaths.get(0));
            }
            // Keeps at most one tick pending. With three files the ticks fire at 200, 400 and 600
            // ms, and the result appears at 1350 ms.
            handler.removeCallbacks(pathTicker);
            if(pendingPaths.size() > 0) {
                handler.postDelayed(pathTicker, 200);
            } else {
                // Posted on the same handler, so onDestroy cancels this step too.
                handler.postDelayed(() -> {
                    scanning = false;
                    scanningLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.VISIBLE);
                    // adFrequency must be non-zero once the usage count is above zero, because the
                    // modulo below throws ArithmeticException on zero.
                    int adFrequency = ((AdmobDaoImpl)AppController.database.getAdMobDao()).getScan();
                    int antivirusUsage = AntivirusPrefs.getInstance(ScanSelectActivity.this).getTpsScan();
                    // A count of 0 always loads the ad. With adFrequency 2 the counts 0, 2 and 4
                    // match, so the 1st, 3rd and 5th finished scans load one.
                    if(antivirusUsage == 0 || (antivirusUsage % adFrequency) == 0) {
                        loadInterstitialAd();
                    }
                    ++antivirusUsage;
                    // Written back after the check, so the next scan on either screen tests the
                    // increased count.
                    AntivirusPrefs.getInstance(ScanSelectActivity.this).setTpsScan(antivirusUsage);
                }, 750);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_select);
        bindViews();
        loadAds();
        setCloseListener();
    }

    public void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new ScanSelectAdBannerListener(this));
        MobileAds.initialize(this, new ScanSelectAdListener(this));
        Glide.with(this)
                .load(R.drawable.scanner)
                .centerCrop()
                .placeholder(R.drawable.rocket)
                .into(iconView);
        // The picker opens 500 ms later on the shared handler, so a screen destroyed before then
        // never opens it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScanSelectActivity.openPathPicker(ScanSelectActivity.this);
            }
        }, 500);
    }

    /**
     * Recurses once per directory level, adding files to the caller's list, which each level
     * queues and then empties, so every file is queued once. Entries that are neither file nor
     * directory are skipped, as are unreadable directories, which return null from listFiles.
     */
    public final void collectFiles(String path, List<File> files) {
        File[] dirs = new File(path).listFiles();
        if(dirs != null) {
            for(File dir : dirs) {
                if(dir.isFile()) {
                    files.add(dir);
                } else if(dir.isDirectory()) {
                    collectFiles(dir.getAbsolutePath(), files);
                }
            }
        }
        // Runs at every level of the recursion. The entries gathered so far move into pendingPaths
        // and the list is emptied, so the parent level only queues files it adds after this call
        // returns.
        for(File file : files) {
            pendingPaths.add(file.getAbsolutePath());
        }
        files.clear();
        // Also runs at every level, so one walk can repost the ticker several times.
        // removeCallbacks keeps a single tick queued, and the head shown is reset to the first
        // path.
        if(pendingPaths.size() > 0) {
            scanning = true;
            // The scanning panel is swapped in only once there is something to show.
            resultLayout.setVisibility(View.GONE);
            scanningLayout.setVisibility(View.VISIBLE);
            currentPathText.setText(pendingPaths.get(0));
            handler.removeCallbacks(pathTicker);
            handler.postDelayed(pathTicker, 200);
        } else {
            // A folder with no readable files reports the error and shows the result panel,
            // without running the ticker or counting a scan.
            showError(getResources().getString(R.string.err_scan_select));
            scanningLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void showPathPicker() {
        // A new popup is made each time. The chosen path dismisses it, then starts the walk with a
        // fresh empty list.
        pickerPopup = new FilePickerPopup(this);
        pickerPopup.popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, -2);
        pickerPopup.pathListener = (String path) -> {
            pickerPopup.popupWindow.dismiss();
            collectFiles(path, new ArrayList<>());
        };
    }

    /**
     * Static entry point used by the delayed Runnable. It only forwards to showPathPicker on the
     * given activity.
     */
    public static void openPathPicker(ScanSelectActivity activity) {
        activity.showPathPicker();
    }

    public void bindViews() {
        rootLayout = findViewById(R.id.csl_activity_scan_select_0);
        scanningLayout = findViewById(R.id.csl_activity_scan_select_2);
        resultLayout = findViewById(R.id.csl_activity_scan_select_1);
        iconView = findViewById(R.id.iv_activity_scan_select_1);
        currentPathText = findViewById(R.id.tv_activity_scan_select_1);
        closeButton = findViewById(R.id.tv_activity_scan_select_0);
        adView = findViewById(R.id.av_activity_scan_select);
    }

    /**
     * Uses the same ad unit string as the quick scan. Shows the ad as soon as it loads, and
     * ignores failures and other events.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getString(R.string.scan_fast_activity_ad_2));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    public void setCloseListener() {
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                ScanSelectActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open picker takes the back press first, handed to the base class before the scan
        // check is reached.
        if(pickerPopup != null && pickerPopup.popupWindow.isShowing()) {
            super.onBackPressed();
        } else if(scanning) {
            // While scanning, back opens a warning dialog. Confirming finishes the screen;
            // cancelling leaves the ticker running.
            Bundle bundle = new Bundle();
            bundle.putString("title", getResources().getString(R.string.dialog_warning));
            bundle.putString("message", getResources().getString(R.string.warn_cancel_scans));
            AntivirusDialog antivirusDialog = new AntivirusDialog();
            antivirusDialog.setArguments(bundle);
            antivirusDialog.show(getSupportFragmentManager(), "Message Dialog");
            antivirusDialog.listener = new AntivirusDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    ScanSelectActivity.this.finish();
                }

                @Override
                public void onCancel() { }
            };
        } else {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops queued ticks, the result step and the picker's opening, so none reach the views
        // after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
