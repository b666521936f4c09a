package app.ads;

import com.ObvaLio.mobile.viruscleaner.en.activities.AntivirusActivity;
import com.google.android.gms.ads.AdListener;

/**
 * Banner ad callbacks; none is overridden, and the activity argument is not kept.
 */
public class AntivirusAdListener extends AdListener {
    public AntivirusAdListener(AntivirusActivity antivirusActivity) {
    }
}
