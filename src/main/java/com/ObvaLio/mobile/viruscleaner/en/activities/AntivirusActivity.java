/*
 * Antivirus menu screen that offers three scans. onCreate first requests an interstitial that
 * shows as soon as it loads. It then binds views, loads the banner and sets click listeners only
 * if both storage permissions are already granted; otherwise it requests them, and
 * onRequestPermissionsResult either repeats that setup or finishes the screen. The app-scan and
 * fast-scan entries open their activities through the context held by ResultNavigator. Cloud scan
 * checks the network and a database flag before it shows a ScanProgressDialog.
 */
package com.ObvaLio.mobile.viruscleaner.en.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.AntivirusAdListener;
import app.ads.AntivirusAdListener2;
import app.storage.dao.UpdateAntivirusDaoImpl;
import app.dialog.ScanProgressDialog;
import app.report.ResultNavigator;

import app.ui.debounce.DebouncedClickListener;

import com.ObvaLio.mobile.viruscleaner.en.AppController;
import com.ObvaLio.mobile.viruscleaner.en.BaseActivity;
import com.ObvaLio.mobile.viruscleaner.en.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AntivirusActivity extends BaseActivity {

    public LinearLayout scanFastLayout, cloudScanLayout, scanAppsLayout;
    public AdView adView;
    public InterstitialAd interstitialAd;

    /**
     * The banner is requested first and its listener attached afterwards; Mobile Ads is then
     * initialized with AntivirusAdListener2 as the completion callback.
     */
    public void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AntivirusAdListener(this));
        MobileAds.initialize(this, new AntivirusAdListener2(this));
    }

    /**
     * Static wrapper so that code holding only an activity reference can start a fresh
     * interstitial.
     */
    public static void requestInterstitial(AntivirusActivity activity) {
        activity.loadInterstitialAd();
    }

    /**
     * Each call replaces interstitialAd with a new instance. Only onAdLoaded acts, showing the ad
     * the moment it arrives; every other callback does nothing.
     */
    public final void loadInterstitialAd()
    {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_id_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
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
    }

    /**
     * Must run before loadAds and setClickListeners, which both dereference these fields.
     */
    public void bindViews() {
        scanAppsLayout = findViewById(R.id.scan_apps_layout);
        scanFastLayout = findViewById(R.id.scan_fast_layout);
        cloudScanLayout = findViewById(R.id.cloud_scan_layout);
        adView = findViewById(R.id.adView);
    }

    public void setClickListeners() {
        scanAppsLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The Intent is built and started on ResultNavigator's context rather than on this
                // activity.
                Context context = ResultNavigator.getInstance(AntivirusActivity.this).context;
                Intent intent = new Intent(context, ScanAppsActivity.class);
                context.startActivity(intent);
            }
        });
        scanFastLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Context context = ResultNavigator.getInstance(AntivirusActivity.this).context;
                Intent intent = new Intent(context, ScanFastActivity.class);
                context.startActivity(intent);
            }
        });
        cloudScanLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Online here simply means that getActiveNetworkInfo returned a non-null value.
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                boolean isConnected = networkInfo != null;
                if (isConnected) {
                    // This DAO read runs on the UI thread, which AppController permits through
                    // allowMainThreadQueries.
                    UpdateAntivirusDaoImpl daoImpl = (UpdateAntivirusDaoImpl) AppController.database.getUpdateAntivirusDao();
                    // If isUpdated returns true, the user only sees the antivirus_not_updated
                    // message; if it returns false, the scan dialog opens.
                    if (daoImpl.isUpdated()) {
                        showInfo(getResources().getString(R.string.antivirus_not_updated));
                    } else {
                        ScanProgressDialog scanProgressDialog = new ScanProgressDialog();
                        scanProgressDialog.show(getSupportFragmentManager(), ScanProgressDialog.class.getName());
                        // An empty anonymous listener is assigned after show has been called.
                        scanProgressDialog.listener = new ScanProgressDialog.ScanCompleteListener() {
                        };
                    }
                } else {
                    showError(getResources().getString(R.string.application_offline));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus);

        // This interstitial is requested before the permission check, so it is requested on every
        // launch whether or not permissions are granted.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_id_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });

        // Both external storage read and write must be granted; 10002 tags the request so that
        // onRequestPermissionsResult can recognise the reply.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            bindViews();
            loadAds();
            setClickListeners();
        } else {
            ActivityCompat.requestPermissions(AntivirusActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10002);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0], the read permission, is examined. A different request code, an
        // empty result array (a cancelled dialog) or a denial all finish the activity.
        if (requestCode == 10002 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            bindViews();
            loadAds();
            setClickListeners();
        } else {
            finish();
        }
    }
}
