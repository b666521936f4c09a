/*
 * Drops any click that follows the previous one, accepted or dropped, by 600 ms or less, and
 * forwards the rest to onDebouncedClick.
 */
package app.ui.debounce;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 600;
    public long lastClickTime;

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View clickedView) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // Updated before the check, so clicks every 500 ms keep being dropped after the first.
        lastClickTime = currentClickTime;
        if (elapsedTime <= MIN_CLICK_INTERVAL)
            return;
        onDebouncedClick(clickedView);
    }
}
