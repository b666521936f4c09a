/*
 * Checks that MainActivity's home tiles and overflow menu start the right screens or view intents,
 * and that repeated taps are debounced. Each test builds a fresh resumed activity. Every tap made
 * through tap first idles the main looper one second, so the previous tap's 600 ms window has
 * passed.
 */
package com.ObvaLio.mobile.viruscleaner.en;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ObvaLio.mobile.viruscleaner.en.activities.*;

import app.report.ResultNavigator;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity a;
    private ShadowActivity sa;

    @Before
    public void setUp() {
        // Clears the static navigator instance before building, so an earlier test's state does
        // not carry over.
        ResultNavigator.instance = null;
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        sa = shadowOf(a);
    }

    /**
     * Returns the intent the tap started, or null when the tap only changed something in place.
     */
    private Intent tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        return sa.getNextStartedActivity();
    }

    private Intent menu(int id) {
        // performIdentifierAction returns true only when an item with that id was found and
        // handled; each item must then start an ACTION_VIEW intent.
        assertTrue(a.overflowMenu.getMenu().performIdentifierAction(id, 0));
        Intent i = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        return i;
    }

    @Test
    public void tilesAndMenuOpenTheirScreens() {
        assertEquals(AntivirusActivity.class.getName(), tap(a.antivirusButton).getComponent().getClassName());
        assertEquals(JunkCleanActivity.class.getName(), tap(a.junkCleanButton).getComponent().getClassName());
        assertEquals(SaveBatteryActivity.class.getName(), tap(a.batteryButton).getComponent().getClassName());
        // The browser tile sends an ACTION_VIEW intent for about:blank with FLAG_ACTIVITY_NEW_TASK
        // set.
        Intent web = tap(a.browserButton);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("about:blank", web.getDataString());
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        assertNull(shadowOf(a.getApplication()).getLatestPopupWindow());
        // The overflow button starts nothing; instead it shows a popup window whose menu holds
        // three items.
        assertNull(tap(a.overflowButton));
        assertTrue(shadowOf(a.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(3, a.overflowMenu.getMenu().size());
        assertEquals(a.getString(R.string.privacy_policy), menu(R.id.menu_items_privacy_and_policy).getDataString());
        assertEquals(a.getString(R.string.google_play_link), menu(R.id.menu_item_other_apps).getDataString());
        assertEquals(a.getString(R.string.menu_item_contact_link), menu(R.id.menu_item_contact).getDataString());
    }

    @Test
    public void debouncedClickDropsTapsWithin600ms() {
        // Timeline: a counted tap at t, a tap at t+300 dropped, one at t+800 dropped because it is
        // within 600 ms of the dropped one, and t+1401 accepted, 601 ms after the last tap.
        assertNotNull(tap(a.batteryButton));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        a.batteryButton.performClick();
        assertNull(sa.getNextStartedActivity());
        // a dropped tap restarts the 600 ms window
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        a.batteryButton.performClick();
        assertNull(sa.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(601));
        a.batteryButton.performClick();
        assertNotNull(sa.getNextStartedActivity());
    }
}
