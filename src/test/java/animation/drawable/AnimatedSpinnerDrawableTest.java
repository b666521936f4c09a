/*
 * Checks that ArrayValueUpdater copies each animator's current value into its slot of the
 * drawable's values and invalidates once per update, and that draw renders one circle per slot.
 * Three animators run from 1 to 0.2, 0.4 and 0.6 over one second. A second listener checks each
 * update against the stored value and the redraw count, and two seconds of looper time let all
 * three finish.
 */
package animation.drawable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimatedSpinnerDrawableTest {
    /**
     * Shared by the listeners and the callback: invalidations, update callbacks seen, and updates
     * whose value lay strictly between start and end.
     */
    int redraws, updates, between;

    @Test
    public void updatersAnimateDotsAndRedraw() {
        AnimatedSpinnerDrawable d = new AnimatedSpinnerDrawable();
        d.setBounds(0, 0, 90, 30);
        // Only invalidateDrawable is counted, so each update can check the updater invalidated
        // exactly once.
        d.setCallback(new Drawable.Callback() {
            public void invalidateDrawable(Drawable who) { redraws++; }
            public void scheduleDrawable(Drawable who, Runnable what, long when) {}
            public void unscheduleDrawable(Drawable who, Runnable what) {}
        });
        for (int i = 0; i < 3; i++) {
            ValueAnimator a = ValueAnimator.ofFloat(1f, 0.2f * (i + 1));
            a.setDuration(1000);
            a.addUpdateListener(new ArrayValueUpdater(d, i));
            int k = i;
            // Added after the updater, so on each frame it runs second and sees the value and
            // redraw the updater just made.
            a.addUpdateListener(an -> {
                updates++;
                assertEquals((float) an.getAnimatedValue(), d.values[k], 0f);
                assertEquals(updates, redraws);
                if (d.values[k] < 1f && d.values[k] > 0.2f * (k + 1)) between++;
            });
            a.start();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // between of at least 3 shows intermediate frames were seen, not only the start and end
        // values.
        assertTrue(between >= 3 && updates > 6);
        assertArrayEquals(new float[] {0.2f, 0.4f, 0.6f}, d.values, 1e-6f);

        List<float[]> circles = new ArrayList<>();
        d.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float r, Paint p) {
                circles.add(new float[] {cx, cy, r});
            }
        });
        assertEquals(3, circles.size());
        // Dots sit in 30-wide cells of the 90 by 30 bounds, centred at x 15, 45, 75 and y 15, with
        // radius 12 times the value: 2.4, 4.8 and 7.2 here.
        for (int i = 0; i < 3; i++)
            assertArrayEquals(new float[] {15 + 30 * i, 15, 12 * 0.2f * (i + 1)}, circles.get(i), 1e-4f);
    }
}
