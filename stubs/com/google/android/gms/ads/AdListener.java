// Stand-in for the ad service's listener: empty callbacks for subclasses to override.
package com.google.android.gms.ads;

public class AdListener {
    public AdListener() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
