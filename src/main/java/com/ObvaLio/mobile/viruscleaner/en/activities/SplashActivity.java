/*
 * Shows a splash layout for three seconds while an interstitial loads, then shows the ad if it is
 * ready or goes straight to MainActivity. When the ad is shown, closing it is what opens
 * MainActivity, so the user leaves by one of these two paths.
 */
package com.ObvaLio.mobile.viruscleaner.en.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ObvaLio.mobile.viruscleaner.en.BaseActivity;
import com.ObvaLio.mobile.viruscleaner.en.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends BaseActivity {

    public InterstitialAd interstitialAd;
    /**
     * Handler() with no argument binds to the creating thread's looper, which here is the main
     * thread, since the field is built with the activity.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.scan_fast_activity_ad_2));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                proceedToMain(SplashActivity.this);
            }
        });
        // The ad gets one 3000 ms window. An ad that loads later is never shown, because isLoaded
        // is checked only here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    proceedToMain(SplashActivity.this);
                }
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash left within its 3 s opens nothing afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    public static void proceedToMain(SplashActivity activity) {
        activity.openMainActivity();
    }

    /**
     * Finishing after starting MainActivity removes the splash from the back stack, so back from
     * the main screen does not return here.
     */
    public final void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
