/*
 * Animator update listener that copies each animated float into one slot of the drawable's values
 * array and redraws it, so that one animator drives one dot's radius.
 */
package animation.drawable;

import android.animation.ValueAnimator;

public class ArrayValueUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedSpinnerDrawable drawable;
    public final int index;

    public ArrayValueUpdater(AnimatedSpinnerDrawable drawable, int index) {
        this.drawable = drawable;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        drawable.values[index] = (float) animation.getAnimatedValue();
        drawable.invalidateSelf();
    }
}
