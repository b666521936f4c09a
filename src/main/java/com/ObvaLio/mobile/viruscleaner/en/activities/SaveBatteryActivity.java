/*
 * Shows battery level and screen brightness and lets the user change brightness and two stored
 * battery options, but only once write-settings access is held. onCreate checks that access with
 * Settings.System.canWrite on Android M and later, and with the WRITE_SETTINGS permission check
 * below it. Without access, a ResultDialog is shown and onCreate returns before any view is bound.
 * Whichever path grants access, the same four steps run in order: bindViews, refreshViews,
 * setupListeners, registerBatteryReceiver, since the later steps read the fields bindViews fills.
 * Both permission routes use request code 10001, and a denied or unmatched result finishes the
 * screen.
 */
package com.ObvaLio.mobile.viruscleaner.en.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.AdInitListener;
import app.ads.BatteryAdListener;
import app.storage.dao.BatteryChangeReceiverDaoImpl;
import app.storage.dao.BatteryDetailsDaoImpl;
import app.storage.dao.BatterySettingDaoImpl;
import app.scan.model.ScanFlags;
import app.scan.model.ThreatFlags;
import app.dialog.ResultDialog;

import com.ObvaLio.mobile.viruscleaner.en.AppController;
import com.ObvaLio.mobile.viruscleaner.en.BaseActivity;
import com.ObvaLio.mobile.viruscleaner.en.R;
import com.ObvaLio.mobile.viruscleaner.en.broadcasts.BatteryChangeReceiver;
import com.ObvaLio.mobile.viruscleaner.en.customviews.WaveLoadingView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class SaveBatteryActivity extends BaseActivity {

  public WaveLoadingView batteryWave;
  public TextView batteryLevelText;
  public SeekBar brightnessSeekBar;
  public TextView brightnessText;
  public CheckBox primaryOptionCheck;
  public CheckBox secondaryOptionCheck;
  public AdView adView;
  public BatteryChangeReceiver batteryReceiver = new BatteryChangeReceiver();

  public void refreshViews() {

    // The stored level is read once for the wave's progress and again for its title, e.g. a level
    // of 73 gives progress 73 and title "73%".
    batteryWave.setProgressValue(((BatteryDetailsDaoImpl) AppController.database.getBatteryDetailsDao()).getLevel());
    batteryWave.setTopTitle(((BatteryDetailsDaoImpl) AppController.database.getBatteryDetailsDao()).getLevel() + "%");

    batteryLevelText.setText(batteryLevelText.getText().toString());

    // Stays at 50 if the system value can't be read, since the exception is caught below.
    int brightness = 50;
    try {
      brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
      // Scales the system range 0 to 255 down to the seek bar's 0 to 100 with integer division:
      // 128 becomes 12800 / 255 = 50.
      brightness = (brightness * 100) / 255;
    } catch (Exception e) {
      e.printStackTrace();
    }

    brightnessSeekBar.setProgress(brightness);
    brightnessText.setText(brightnessText.getText().toString());

    BatterySettingDaoImpl saveBatteryOptions = (BatterySettingDaoImpl) AppController.database.getBatterySettingDao();

    // With no stored row both boxes start unchecked; otherwise a stored value of 1 means checked.
    // Listeners are attached later in setupListeners, so restoring the boxes during the first
    // setup does not rewrite the stored row.
    if (saveBatteryOptions.getCount() > 0) {
      primaryOptionCheck.setChecked(saveBatteryOptions.getPrimaryOption() == 1);
      secondaryOptionCheck.setChecked(saveBatteryOptions.getSecondaryOption() == 1);
    } else {
      primaryOptionCheck.setChecked(false);
      secondaryOptionCheck.setChecked(false);
    }

    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);

    adView.setAdListener(new BatteryAdListener(this));

    MobileAds.initialize(this, new AdInitListener(this));
  }

  /**
   * The stored flag stops a second registration when setup runs again. Registration, and writing
   * the flag, happen only while write-settings access is held. The receiver is registered on the
   * application context, so it outlives this screen as the flag does; AppController clears the
   * flag when the process starts.
   */
  public final void registerBatteryReceiver() {
    if(!((BatteryChangeReceiverDaoImpl) AppController.database.getBatteryChangeReceiverStatusDao()).isBatteryChangeReceiverRegistered()) {
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        if (Settings.System.canWrite(getApplicationContext())) {
          getApplicationContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
          ScanFlags flags = new ScanFlags();
          flags.enabled = true;
          ((BatteryChangeReceiverDaoImpl) AppController.database.getBatteryChangeReceiverStatusDao()).insert(flags);
        }
      } else if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
        getApplicationContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        ScanFlags flags = new ScanFlags();
        flags.enabled = true;
        ((BatteryChangeReceiverDaoImpl) AppController.database.getBatteryChangeReceiverStatusDao()).insert(flags);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_save_battery);

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      if (!Settings.System.canWrite(getApplicationContext())) {
        Bundle args = new Bundle();
        args.putString("title", getResources().getString(R.string.app_name));
        args.putString("message", getResources().getString(R.string.write_settings_permission_msg));

        ResultDialog alertDialog = new ResultDialog();
        alertDialog.setArguments(args);

        alertDialog.show(getSupportFragmentManager(), "Message Dialog");

        // The dialog's listener leads into requestWriteSettingsPermission, which either opens the
        // system screen or, if access was granted meanwhile, runs the setup directly.
        alertDialog.listener = () -> requestWriteSettingsPermission();

        // Returning here leaves every view field null, so no setup method may run until one of the
        // grant paths calls them.
        return;
      }
    } else if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
      Bundle args = new Bundle();
      args.putString("title", getResources().getString(R.string.app_name));
      args.putString("message", getResources().getString(R.string.write_settings_permission_msg));

      ResultDialog alertDialog = new ResultDialog();
      alertDialog.setArguments(args);

      alertDialog.show(getSupportFragmentManager(), "Message Dialog");

      alertDialog.listener = () -> requestWriteSettingsPermission();

      return;
    }

    bindViews();
    refreshViews();
    setupListeners();
    registerBatteryReceiver();
  }

  public void bindViews() {
    batteryWave = findViewById(R.id.saveBatteryWaveView);
    batteryLevelText = findViewById(R.id.saveBatteryValueText);
    brightnessSeekBar = findViewById(R.id.brigWaveSeekBar);
    brightnessText = findViewById(R.id.brightness_text);
    primaryOptionCheck = findViewById(R.id.primary_option);
    secondaryOptionCheck = findViewById(R.id.secondary_option);
    adView = findViewById(R.id.save_battery_ad_banner);
  }

  public final void requestWriteSettingsPermission() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      if (!Settings.System.canWrite(getApplicationContext())) {
        // Sends the user to the system screen for this package's write-settings access; the
        // outcome arrives in onActivityResult under code 10001.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" +  getPackageName() ));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 10001);
      } else {
        // Access is already held, so the setup that onCreate skipped runs here.
        bindViews();
        refreshViews();
        setupListeners();
        registerBatteryReceiver();
      }
    } else {
      // Below M the permission is requested at run time with the same code; the answer arrives in
      // onRequestPermissionsResult.
      ActivityCompat.requestPermissions(this ,
              new String[]{Manifest.permission.WRITE_SETTINGS}, 10001);
    }
  }

  public void setupListeners() {
    brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged (SeekBar seekBar,int progress, boolean fromUser){
        // Maps 0 to 100 back to 0 to 255 with integer division: 50 gives 12750 / 100 = 127, so a
        // system value of 128 shown as 50 is written as 127 if the slider lands on 50. The clamp
        // keeps any progress outside 0 to 100 within the system range.
        int brightness = (progress * 255) / 100;

        if (brightness < 0) {
          brightness = 0;
        } else if (brightness > 255) {
          brightness = 255;
        }

        // The value is written only on M and later while canWrite holds; below M the slider moves
        // but nothing is stored. fromUser is not checked, so any progress change writes the
        // setting.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
          if (Settings.System.canWrite(SaveBatteryActivity.this)) {
            Settings.System.putInt(
                    SaveBatteryActivity.this.getApplicationContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS,
                    brightness
            );
          }
        }
      }

      @Override
      public void onStartTrackingTouch (SeekBar seekBar){
      }

      @Override
      public void onStopTrackingTouch (SeekBar seekBar){
      }
    });

    primaryOptionCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {

      // Each change clears the table and writes one record with both boxes' current states:
      // quarantined carries the primary box and ignored the secondary.
      BatterySettingDaoImpl saveBatteryOptions = (BatterySettingDaoImpl) AppController.database.getBatterySettingDao();

      saveBatteryOptions.deleteAll();
      ThreatFlags flags = new ThreatFlags();
      flags.quarantined = isChecked;
      flags.ignored = secondaryOptionCheck.isChecked();
      saveBatteryOptions.insert(flags);
    });

    secondaryOptionCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
      // Mirrors the primary listener, so whichever box changes, the record written holds both
      // states.
      BatterySettingDaoImpl saveBatteryOptions = (BatterySettingDaoImpl) AppController.database.getBatterySettingDao();

      saveBatteryOptions.deleteAll();
      ThreatFlags flags = new ThreatFlags();
      flags.ignored = isChecked;
      flags.quarantined = primaryOptionCheck.isChecked();
      saveBatteryOptions.insert(flags);
    });
  }

  @SuppressLint("NewApi")
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // requestCode is tested first, so canWrite, an M-and-later call, is reached only for 10001,
    // which only the M-and-later branch of requestWriteSettingsPermission sends; the NewApi
    // suppression relies on that. Returning without access, or with any other code, finishes the
    // screen.
    if (requestCode == 10001 && Settings.System.canWrite(getApplicationContext())) {
      bindViews();
      refreshViews();
      setupListeners();
      registerBatteryReceiver();
    } else {
      finish();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // An empty grantResults, as when the request is cancelled, also finishes the screen.
    if (requestCode == 10001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      bindViews();
      refreshViews();
      setupListeners();
      registerBatteryReceiver();
    } else {
      finish();
    }

  }
}
