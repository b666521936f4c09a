/*
 * Boots the app under Robolectric with the main looper paused, so posted and delayed tasks run
 * only when the test advances the clock. The launcher activity is built and resumed, three seconds
 * are idled, and the activity it asked to start is built by class name and resumed. That
 * activity's decor view is then drawn into a bitmap and saved as a PNG.
 */
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ObvaLio.mobile.viruscleaner.en.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its device does: the manifest's application, then the launcher activity; lets
 * its 3 s pass, then prints the resumed activity and writes a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {
    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs every task due within three seconds of looper time; the splash's delayed start must
        // fire here, or the next statement finds no started intent to read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Robolectric only records the started intent and does not launch it, so the target class
        // is read from the intent and built by hand.
        Activity shown = Robolectric.buildActivity(
                Class.forName(Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName())
                        .asSubclass(Activity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Resumed: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        // setup() has laid out the decor view, so its width and height give the bitmap size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
