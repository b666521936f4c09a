/*
 * Lists the installed apps, sorted by label, and then steps through that list on a timer. scanTask
 * runs on a main-thread Handler, removes the first entry every 750 ms and refreshes the adapter,
 * which shares the scannedApps list. When the list is empty it waits another 750 ms, swaps the
 * scanning layout for the results layout, and may load an interstitial depending on a stored scan
 * counter. The scanning flag is true while this runs and makes the back key ask for confirmation;
 * onDestroy removes every queued step from the handler. onCreate must bind views before
 * setupScanList, which uses them.
 */
package com.ObvaLio.mobile.viruscleaner.en.activities;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.antivirus.core.AntivirusPrefs;
import app.ads.ScanAdListener;
import app.ads.ScanAppsAdListener;
import app.adapters.AppAdapter;
import app.storage.dao.AdmobDaoImpl;
import app.dialog.AntivirusDialog;
import app.scan.tree.AppInfo;
import app.ui.debounce.DebouncedClickListener;

import com.ObvaLio.mobile.viruscleaner.en.AppController;
import com.ObvaLio.mobile.viruscleaner.en.BaseActivity;
import com.ObvaLio.mobile.viruscleaner.en.R;
import com.ObvaLio.mobile.viruscleaner.en.customviews.CustomLinearLayoutManager;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScanAppsActivity extends BaseActivity {

  public ConstraintLayout scanningLayout;
  public ConstraintLayout resultsLayout;
  public ImageView scanIcon;
  public RecyclerView appsList;
  public TextView cancelButton;

  public AppAdapter appsAdapter;

  public List<AppInfo> scannedApps = new ArrayList<>();

  public boolean scanning = false;

  public Handler handler = new Handler(Looper.getMainLooper());

  public Runnable scanTask = new Runnable() {
    @Override
    public void run() {
      // remove(0) needs a non-empty list; that holds because the first post and every repost
      // happen only when size is above zero. With 4 apps the removals fall at 750, 1500, 2250 and
      // 3000 ms and the results appear at 3750 ms.
      scannedApps.remove(0);
      appsAdapter.notifyDataSetChanged();

      // Clears any other queued copy before reposting, so only one chain of steps runs.
      handler.removeCallbacks(scanTask);
      if (scannedApps.size() > 0) {
        handler.postDelayed(this, 750);
      } else {
        // Posted on the same handler, so onDestroy cancels this step too.
        handler.postDelayed(() -> {
            scanning = false;
            scanningLayout.setVisibility(View.GONE);
            resultsLayout.setVisibility(View.VISIBLE);

            // interstitial on the first scan and then every scanLimit-th scan
            int scanLimit = ((AdmobDaoImpl) AppController.database.getAdMobDao()).getScan();
            int tpsScan = AntivirusPrefs.getInstance(ScanAppsActivity.this).getTpsScan();
            // The counter is checked before it is incremented: with scanLimit 3, counts 0, 3 and 6
            // load an ad, i.e. the 1st, 4th and 7th completed scans. A scanLimit of 0 throws
            // ArithmeticException once the counter is above zero.
            if (tpsScan == 0 || (tpsScan % scanLimit == 0)) {
              loadInterstitialAd();
            }
            AntivirusPrefs.getInstance(ScanAppsActivity.this).setTpsScan(++tpsScan);
        }, 750);
      }
    }
  };

  public AdView adView;

  public InterstitialAd interstitialAd;

  public void setupScanList() {

    appsList.setHasFixedSize(true);

    appsList.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


    appsList.setItemAnimator(new DefaultItemAnimator());

    // The adapter gets the same list object that scanTask shrinks, which is why each removal only
    // needs notifyDataSetChanged.
    appsAdapter = new AppAdapter(scannedApps);

    appsList.setAdapter(appsAdapter);

    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);

    adView.setAdListener(new ScanAdListener(this));

    MobileAds.initialize(this, new ScanAppsAdListener(this));

    // Glide shows the icon drawable while placeholder_icon loads, then shows placeholder_icon
    // center-cropped in scanIcon.
    Glide.with(this).load(R.drawable.placeholder_icon).centerCrop().placeholder(R.drawable.icon).into(scanIcon);

    ArrayList<AppInfo> finalAppsList = new ArrayList<>();

    List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
    for (int i = 0; i < packs.size(); i++) {
      PackageInfo p = packs.get(i);
      AppInfo newItem;
      // user apps except this one, plus system packages named instagram or facebook
      if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
        if (p.packageName.contains("instagram")) {
          newItem = new AppInfo();
        } else if (p.packageName.contains("facebook")) {
          newItem = new AppInfo();
        } else {
          continue;
        }
      } else if (p.packageName.equals(getPackageName())) {
        continue;
      } else {
        newItem = new AppInfo();
      }
      newItem.label = p.applicationInfo.loadLabel(getPackageManager()).toString();
      newItem.icon = p.applicationInfo.loadIcon(getPackageManager());
      finalAppsList.add(newItem);

    }

    // Sorts ascending by String.compareTo, which is case-sensitive: "Zoom" sorts before "app"
    // because uppercase letters come first.
    Collections.sort(finalAppsList, (left, right) -> {
      return left.label.compareTo(right.label);//swap left right for opposite order
    });

    for (AppInfo appInfo : finalAppsList) {
      scannedApps.add(appInfo);
    }
    appsAdapter.notifyDataSetChanged();

    // With nothing to list there is no timed pass: the error is shown, the results layout appears
    // at once, and the ad counter is not touched.
    if (scannedApps.size() > 0) {
      scanning = true;

      // Removing first keeps a second call from starting a parallel chain.
      handler.removeCallbacks(scanTask);
      handler.postDelayed(scanTask, 750);
    } else {
      showError(getResources().getString(R.string.no_apps));

      scanningLayout.setVisibility(View.GONE);
      resultsLayout.setVisibility(View.VISIBLE);

    }

  }

  @Override
  public void onBackPressed() {
    // While the pass runs, leaving needs confirmation; cancelling the dialog leaves the pass
    // running.
    if (scanning) {
      Bundle args = new Bundle();
      args.putString("title", getResources().getString(R.string.app_name));
      args.putString("message", getResources().getString(R.string.exit_scan_confirm));

      AntivirusDialog alertDialog = new AntivirusDialog();
      alertDialog.setArguments(args);

      alertDialog.show(getSupportFragmentManager(), "Message Dialog");

      alertDialog.listener = new AntivirusDialog.ConfirmListener() {
        @Override
        public void onConfirm() {
          finish();
        }

        @Override
        public void onCancel() {
        }
      };
    } else {
      finish();
    }
  }

  public void bindViews() {
    scanningLayout = findViewById(R.id.scanning_layout);
    resultsLayout = findViewById(R.id.results_layout);
    scanIcon = findViewById(R.id.scan_icon);
    appsList = findViewById(R.id.apps_list);
    cancelButton = findViewById(R.id.cancelButton);
    adView = findViewById(R.id.scan_apps_ad_banner);
  }

  public final void loadInterstitialAd() {
    // A new instance is built on each call and shown from onAdLoaded, so the ad appears only once
    // loading completes.
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getString(R.string.admob_id_interstitial));

    AdRequest mRequest = new AdRequest.Builder().build();
    interstitialAd.loadAd(mRequest);

    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        interstitialAd.show();
      }
    });
  }

  public void setupCancelButton() {
    cancelButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        // Unlike the back key, this finishes without confirmation even while the pass is running.
        finish();
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_scan_apps);

    bindViews();
    setupScanList();
    setupCancelButton();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Drops queued scan steps and the final step once the activity is gone, so they no longer
    // touch its views.
    handler.removeCallbacksAndMessages(null);
  }

}
