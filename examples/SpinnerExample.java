import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import animation.drawable.AnimatedSpinnerDrawable;
import animation.drawable.ArrayValueUpdater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The spinner library piece: three animators, each driving one dot through an ArrayValueUpdater.
 * Prints the dots' scales as it spins and writes frames to target/spinner-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpinnerExample {
    @Test
    public void spin() throws Exception {
        AnimatedSpinnerDrawable spinner = new AnimatedSpinnerDrawable();
        spinner.setBounds(0, 0, 90, 30);
        for (int i = 0; i < 3; i++) {
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            animator.setDuration(750);
            animator.setStartDelay(120L * i);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ArrayValueUpdater(spinner, i));
            animator.start();
        }
        for (int frame = 0; frame < 4; frame++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Bitmap bitmap = Bitmap.createBitmap(90, 30, Bitmap.Config.ARGB_8888);
            spinner.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/spinner-" + frame + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.printf("frame %d: %.2f %.2f %.2f%n", frame, spinner.values[0], spinner.values[1], spinner.values[2]);
        }
    }
}
