/*
 * Receives the ads SDK initialization-complete callback for the main screen; its constructor drops
 * the activity and the callback body is empty, so nothing happens.
 */
package app.ads;

import com.ObvaLio.mobile.viruscleaner.en.activities.MainActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainAdListener2 implements OnInitializationCompleteListener {
    public MainAdListener2(MainActivity mainActivity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
