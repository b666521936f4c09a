/*
 * Listener for the ads SDK's initialization-complete callback. The constructor ignores its
 * activity and the callback ignores its status, so completion triggers no action.
 */
package app.ads;

import com.ObvaLio.mobile.viruscleaner.en.activities.SaveBatteryActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdInitListener implements OnInitializationCompleteListener {
    public AdInitListener(SaveBatteryActivity activity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
