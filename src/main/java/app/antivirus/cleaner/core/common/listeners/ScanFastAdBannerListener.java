package app.antivirus.cleaner.core.common.listeners;

import com.ObvaLio.mobile.viruscleaner.en.activities.ScanFastActivity;
import com.google.android.gms.ads.AdListener;

/**
 * Banner ad callbacks; none is overridden, and the activity argument is not kept.
 */
public class ScanFastAdBannerListener extends AdListener {
    public ScanFastAdBannerListener(ScanFastActivity scanFastActivity) {
    }
}
