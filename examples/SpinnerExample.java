import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import animation.drawable.AnimatedSpinnerDrawable;
import animation.drawable.ArrayValueUpdater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The spinner library piece: three animators, each driving one dot through an ArrayValueUpdater.
 * Steps them through one turn, prints the dots' scales and writes frames to target/spinner-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpinnerExample {
    @Test
    public void spin() throws Exception {
        AnimatedSpinnerDrawable spinner = new AnimatedSpinnerDrawable();
        spinner.setBounds(0, 0, 90, 30);
        ValueAnimator[] animators = new ValueAnimator[3];
        for (int i = 0; i < 3; i++) {
            animators[i] = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            animators[i].setDuration(750);
            animators[i].addUpdateListener(new ArrayValueUpdater(spinner, i));
        }
        for (int frame = 0; frame < 6; frame++) {
            for (int i = 0; i < 3; i++) {
                // Each dot runs 120 ms behind the one before it.
                animators[i].setCurrentPlayTime(Math.max(0, frame * 125 - 120L * i));
            }
            Bitmap bitmap = Bitmap.createBitmap(90, 30, Bitmap.Config.ARGB_8888);
            spinner.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/spinner-" + frame + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.printf("frame %d: %.2f %.2f %.2f%n", frame, spinner.values[0], spinner.values[1], spinner.values[2]);
        }
    }
}
