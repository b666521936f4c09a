package app.ads;

import com.ObvaLio.mobile.viruscleaner.en.activities.MainActivity;
import com.google.android.gms.ads.AdListener;

/**
 * Banner ad callbacks; none is overridden, and the activity argument is not kept.
 */
public class MainAdListener extends AdListener {
    public MainAdListener(MainActivity mainActivity) {
    }
}
