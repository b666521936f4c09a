/*
 * Checks start-up: the application opens its Room database file, the launcher intent names
 * SplashActivity, and the splash starts MainActivity and finishes at three seconds but starts
 * nothing if left earlier.
 */
package com.ObvaLio.mobile.viruscleaner.en;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ObvaLio.mobile.viruscleaner.en.activities.MainActivity;
import com.ObvaLio.mobile.viruscleaner.en.activities.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensMainAfterThreeSeconds() {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        // The name is read from the open helper; the file exists only once getWritableDatabase has
        // opened it.
        assertEquals("onlock", AppController.database.getOpenHelper().getDatabaseName());
        AppController.database.getOpenHelper().getWritableDatabase();
        assertTrue(app.getDatabasePath("onlock").exists());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // 2900 ms is just short of the delay, so nothing may be started yet; the next 200 ms
        // crosses 3000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftWithinThreeSecondsOpensNothing() {
        // Back is pressed at one second and the activity destroyed; three more seconds pass the
        // original deadline, so a recorded start would mean the delayed task still ran.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        c.get().onBackPressed();
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}
