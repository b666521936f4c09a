package animation.drawable;

import android.graphics.Canvas;
import android.graphics.Rect;

public class AnimatedSpinnerDrawable
        extends c.f.a.a_2 {
    /**
     * One value per ArrayValueUpdater index. All three start at 1.
     */
    public float[] values = new float[] {
            1f,
            1f,
            1f
    };

    /**
     * Three dots side by side across the bounds, each one's radius scaled by its value.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cell = bounds.width() / 3f;
        float radius = Math.min(cell, bounds.height()) / 2f * 0.8f;
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(bounds.left + cell * (i + 0.5f), bounds.exactCenterY(),
                    radius * values[i], paint);
        }
    }
}
