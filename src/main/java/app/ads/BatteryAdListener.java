package app.ads;

import com.ObvaLio.mobile.viruscleaner.en.activities.SaveBatteryActivity;
import com.google.android.gms.ads.AdListener;

/**
 * Banner ad callbacks; none is overridden, and the activity argument is not kept.
 */
public class BatteryAdListener extends AdListener {
    public BatteryAdListener(SaveBatteryActivity saveBatteryActivity) {
    }
}
