/*
 * Receives the ads SDK initialization-complete callback for the scan-select screen; its
 * constructor drops the activity and the callback body is empty, so nothing happens.
 */
package app.ads;

import com.ObvaLio.mobile.viruscleaner.en.activities.ScanSelectActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class ScanSelectAdListener implements OnInitializationCompleteListener {
    public ScanSelectAdListener(ScanSelectActivity scanSelectActivity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
