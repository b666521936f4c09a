/*
 * Receives the ads SDK initialization-complete callback for the antivirus screen; the constructor
 * ignores its activity and the callback body is empty, so completion has no effect.
 */
package app.ads;

import com.ObvaLio.mobile.viruscleaner.en.activities.AntivirusActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AntivirusAdListener2 implements OnInitializationCompleteListener {
    public AntivirusAdListener2(AntivirusActivity antivirusActivity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
