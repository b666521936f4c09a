package app.ads;

import com.ObvaLio.mobile.viruscleaner.en.activities.ScanAppsActivity;
import com.google.android.gms.ads.AdListener;

/**
 * Banner ad callbacks; none is overridden, and the activity argument is not kept.
 */
public class ScanAdListener extends AdListener {
    public ScanAdListener(ScanAppsActivity scanAppsActivity) {
    }
}
