/*
 * Receives the ads SDK initialization-complete callback for the fast-scan screen; its constructor
 * drops the activity and the callback body is empty, so nothing happens.
 */
package app.ads;

import com.ObvaLio.mobile.viruscleaner.en.activities.ScanFastActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class ScanFastAdListener implements OnInitializationCompleteListener {
    public ScanFastAdListener(ScanFastActivity scanFastActivity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
