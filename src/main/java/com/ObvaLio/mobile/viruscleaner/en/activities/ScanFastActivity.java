/*
 * Runs a timed quick-scan screen over device storage. startScan gathers the paths two levels below
 * the external storage root, and pathTicker then steps the on-screen text through them one per 100
 * ms tick, without opening any of them. When the list runs out, a final step 750 ms later swaps
 * the scanning panel for the result panel. On the first finished scan, and then by the usage count
 * in AntivirusPrefs, it also loads an interstitial that shows as soon as it arrives. The scanning
 * flag links the ticker to the back button, and all timed work runs on one main-looper handler
 * that onDestroy clears.
 */
package com.ObvaLio.mobile.viruscleaner.en.activities;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.antivirus.core.AntivirusPrefs;
import app.antivirus.cleaner.core.common.listeners.ScanFastAdBannerListener;
import app.ads.ScanFastAdListener;
import app.dialog.AntivirusDialog;
import app.storage.dao.AdmobDaoImpl;
import app.ui.debounce.DebouncedClickListener;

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

public class ScanFastActivity extends BaseActivity {

    public ConstraintLayout scanningLayout, resultLayout;
    public ImageView iconView;
    public TextView currentPathText, closeButton;
    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * Paths still to show. The head is the one on screen, and each tick removes it from the front.
     */
    public List<String> pendingPaths = new ArrayList<>();
    /**
     * True from the first queued tick until the result step runs. onBackPressed reads it to choose
     * between a confirmation dialog and finishing at once.
     */
    public boolean scanning = false;
    /**
     * Bound to the main looper so ticks can touch views directly, and shared by every delayed step
     * so a single call in onDestroy cancels them all.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    // Shows the pending paths one after another, then reveals the result
    public Runnable pathTicker = new Runnable() {
        @Override
        public void run() {
            // Drops the path shown so far. A tick is only ever posted while the list is non-empty,
            // so remove(0) always finds an entry.
            pendingPaths.remove(0);
            if(pendingPaths.size() > 0) {
                currentPathText.setText(pendingPaths.get(0));
            }
            // Keeps at most one tick pending. With five paths the ticks fire at 100 to 500 ms, the
            // fifth tick empties the list, and the result appears at 1250 ms.
            handler.removeCallbacks(pathTicker);
            if(pendingPaths.size() > 0) {
                handler.postDelayed(pathTicker, 100);
            } else {
                // Posted on the same handler, so onDestroy cancels this step too.
                handler.postDelayed(() -> {
                    scanning = false;
                    scanningLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.VISIBLE);
                    // adFrequency must be non-zero once the usage count is above zero, because the
                    // modulo below throws ArithmeticException on zero.
                    int adFrequency = ((AdmobDaoImpl)AppController.database.getAdMobDao()).getScan();
                    int antivirusUsage = AntivirusPrefs.getInstance(ScanFastActivity.this).getTpsScan();
                    // A count of 0 always loads the ad. With adFrequency 3 the counts 0, 3 and 6
                    // match, so the 1st, 4th and 7th finished scans load one.
                    if(antivirusUsage == 0 || (antivirusUsage % adFrequency) == 0) {
                        loadInterstitialAd();
                    }
                    // The count is increased after the check, so the next scan tests the new
                    // value.
                    ++antivirusUsage;
                    AntivirusPrefs.getInstance(ScanFastActivity.this).setTpsScan(antivirusUsage);
                }, 750);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_fast);
        bindViews();
        startScan();
        setCloseListener();
    }

    public void startScan() {
        // The banner and the ads SDK start before any paths are gathered, so ads can load while
        // the ticker runs.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new ScanFastAdBannerListener(this));
        MobileAds.initialize(this, new ScanFastAdListener(this));
        // Glide shows the rocket drawable until the scanner image is ready, cropped to fill
        // iconView.
        Glide.with(this)
                .load(R.drawable.scanner)
                .centerCrop()
                .placeholder(R.drawable.rocket)
                .into(iconView);
        // Only second-level entries are queued. Each child of the storage root is listed in turn;
        // children that are plain files, or unreadable, return null from listFiles and add
        // nothing, so files at the root are never queued.
        File internalStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        File[] storages = internalStorage.listFiles();
        if(storages != null) {
            for(File storage : storages) {
                File[] dirs = storage.listFiles();
                if(dirs != null) {
                    for(File dir : dirs) {
                        pendingPaths.add(dir.getAbsolutePath());
                    }
                }
            }
        }
        // With nothing to show, the error is raised and the result panel appears at once. scanning
        // stays false, and no ad or usage count is recorded, since those happen only in the
        // ticker's final step.
        if(pendingPaths.size() > 0) {
            scanning = true;
            currentPathText.setText(pendingPaths.get(0));
            handler.removeCallbacks(pathTicker);
            handler.postDelayed(pathTicker, 100);
        } else {
            showError(getResources().getString(R.string.err_scan_fast));
            scanningLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        }
    }

    public void bindViews() {
        scanningLayout = findViewById(R.id.csl_activity_scan_fast_1);
        resultLayout = findViewById(R.id.csl_activity_scan_fast_2);
        iconView = findViewById(R.id.iv_activity_scan_fast_1);
        currentPathText = findViewById(R.id.tv_activity_scan_fast_1);
        closeButton = findViewById(R.id.tv_activity_scan_fast_2);
        adView = findViewById(R.id.av_activity_scan_fast);
    }

    /**
     * Builds a fresh interstitial on each call and shows it the moment it loads. The other
     * callbacks are empty, so a failed load just leaves the result panel in place.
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

    /**
     * Finishes without the confirmation that onBackPressed asks for during a scan.
     */
    public void setCloseListener() {
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                ScanFastActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While scanning, back opens a warning dialog. Confirming finishes the screen; cancelling
        // leaves the ticker running as before.
        if(scanning) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getResources().getString(R.string.dialog_warning));
            bundle.putString("message", getResources().getString(R.string.warn_cancel_scan));
            AntivirusDialog antivirusDialog = new AntivirusDialog();
            antivirusDialog.setArguments(bundle);
            antivirusDialog.show(getSupportFragmentManager(), "Message Dialog");
            antivirusDialog.listener = new AntivirusDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    ScanFastActivity.this.finish();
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
        // Stops queued ticks and the result step so none reach the views after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
