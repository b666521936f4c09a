/*
 * Builds the home screen: onCreate sets the layout, creates and loads an interstitial ad, then
 * calls bindViews, setupAdsAndMenu and setupClickListeners in that order. The order matters
 * because setupAdsAndMenu uses the adView and overflowButton fields that bindViews fills, and
 * setupClickListeners attaches a listener to the overflowMenu that setupAdsAndMenu creates. The
 * antivirus, junk-clean and battery buttons open their screens through the context held by the
 * ResultNavigator instance. The first two of those buttons also call show on the interstitial kept
 * in a field since onCreate. The browser button and the overflow menu open external views.
 */
package com.ObvaLio.mobile.viruscleaner.en.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.PopupMenu;

import app.ads.MainAdListener;
import app.ads.MainAdListener2;
import app.report.ResultNavigator;
import app.ui.debounce.DebouncedClickListener;

import com.ObvaLio.mobile.viruscleaner.en.BaseActivity;
import com.ObvaLio.mobile.viruscleaner.en.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends BaseActivity {

  public ImageView overflowButton;
  public LinearLayout antivirusButton;
  public LinearLayout junkCleanButton;
  public LinearLayout batteryButton;
  public LinearLayout browserButton;
  public AdView adView;
  public PopupMenu overflowMenu;
  public InterstitialAd interstitialAd;

  public void setupAdsAndMenu() {

    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);

    adView.setAdListener(new MainAdListener(this));

    MobileAds.initialize(this, new MainAdListener2(this));

    // The popup is anchored to overflowButton, so this needs bindViews to have run first;
    // setupClickListeners later relies on this field being non-null.
    overflowMenu = new PopupMenu(this, overflowButton);
    overflowMenu.getMenuInflater().inflate(R.menu.menu_main, overflowMenu.getMenu());

    Menu menu = overflowMenu.getMenu();

    for(int i = 0; i < menu.size(); i++) {
      MenuItem mi = menu.getItem(i);
      mi.setTitle(mi.getTitle());
    }
  }

  public void setupClickListeners() {
    overflowButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        overflowMenu.show();
      }
    });

    antivirusButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        Context context = ResultNavigator.getInstance(MainActivity.this).context;
        context.startActivity(new Intent(context, AntivirusActivity.class));
        // show is called on the instance loaded in onCreate, whether or not that load has finished
        // by the time of the click.
        interstitialAd.show();
      }
    });
    junkCleanButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        Context context = ResultNavigator.getInstance(MainActivity.this).context;
        context.startActivity(new Intent(context, JunkCleanActivity.class));
        interstitialAd.show();
      }
    });
    batteryButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        Context context = ResultNavigator.getInstance(MainActivity.this).context;
        context.startActivity(new Intent(context, SaveBatteryActivity.class));
      }
    });
    browserButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        // Opens a blank page in whichever app handles ACTION_VIEW for that URI; the flags start it
        // as a new, separate task each time and keep it off the history once the user leaves it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("about:blank"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        startActivity(intent);
      }
    });

    // Each of the three known items maps to a URL read from string resources; any other item
    // returns false, so the click is left unconsumed.
    overflowMenu.setOnMenuItemClickListener(menuItem -> {
      Intent intent = null;
      switch (menuItem.getItemId()) {
        case R.id.menu_items_privacy_and_policy:
          intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy)));
          break;
        case R.id.menu_item_other_apps:
          intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.google_play_link)));
          break;
        case R.id.menu_item_contact:
          intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.menu_item_contact_link)));
          break;
        default:
          return false;
      }
      startActivity(intent);
      return true;
    });
  }

  public void bindViews() {
    overflowButton = findViewById(R.id.menu_overflow_button);
    antivirusButton = findViewById(R.id.antivirus_button);
    junkCleanButton = findViewById(R.id.junk_clean_button);
    batteryButton = findViewById(R.id.battery_button);
    browserButton = findViewById(R.id.browser_button);
    adView = findViewById(R.id.main_ad_banner);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be set before bindViews, or each findViewById returns null.
    setContentView(R.layout.activity_main);

    //Code for InterstitialAds
    interstitialAd = new InterstitialAd(this);
    // This is the instance that the antivirus and junk-clean buttons show later.
    interstitialAd.setAdUnitId(getString(R.string.admob_id_interstitial));

    AdRequest adRequest = new AdRequest.Builder().build();
    interstitialAd.loadAd(adRequest);

    interstitialAd.setAdListener(new AdListener());
    interstitialAd.show();

    bindViews();
    setupAdsAndMenu();
    setupClickListeners();
  }
}
