/*
 * Receives the ads SDK initialization-complete callback for the junk-clean screen; its constructor
 * discards the activity and the callback does nothing.
 */
package app.ads;

import com.ObvaLio.mobile.viruscleaner.en.activities.JunkCleanActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class JunkCleanAdListener implements OnInitializationCompleteListener {
    public JunkCleanAdListener(JunkCleanActivity junkCleanActivity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
