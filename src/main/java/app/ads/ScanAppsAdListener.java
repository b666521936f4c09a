/*
 * Receives the ads SDK initialization-complete callback for the app-scan screen; its constructor
 * drops the activity and the callback body is empty, so nothing happens.
 */
package app.ads;

import com.ObvaLio.mobile.viruscleaner.en.activities.ScanAppsActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class ScanAppsAdListener implements OnInitializationCompleteListener {
    public ScanAppsAdListener(ScanAppsActivity scanAppsActivity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
