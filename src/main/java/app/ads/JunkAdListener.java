package app.ads;

import com.ObvaLio.mobile.viruscleaner.en.activities.JunkCleanActivity;
import com.google.android.gms.ads.AdListener;

/**
 * Banner ad callbacks; none is overridden, and the activity argument is not kept.
 */
public class JunkAdListener extends AdListener {
    public JunkAdListener(JunkCleanActivity junkCleanActivity) {
    }
}
