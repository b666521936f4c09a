/*
 * Walks IntroActivity's three slides and checks that Done opens MainActivity with storage and
 * memory figures drawn from StatFs and ActivityManager. Fake statistics are registered first, the
 * pager is stepped with Next, and the started intent is polled with short sleeps for up to about
 * two seconds.
 */
package com.ObvaLio.mobile.viruscleaner.en;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ObvaLio.mobile.viruscleaner.en.activities.IntroActivity;
import com.ObvaLio.mobile.viruscleaner.en.activities.MainActivity;
import com.github.paolorotolo.appintro.PagerAdapter;
import com.github.paolorotolo.appintro.R.id;

import app.fragment.*;
import app.report.ResultNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    @Test
    public void threeSlidesThenDoneOpensMainWithFigures() throws Exception {
        // Clears the static navigator instance so state left by an earlier test does not carry
        // over.
        ResultNavigator.instance = null;
        // registerStats takes total, free and available blocks: internal 1000 with 250 available,
        // external 500 with 50.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 250);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 500, 100, 50);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.totalMem = 4_000_000_000L;
        mi.availMem = 1_500_000_000L;
        IntroActivity a = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Memory info is set after setup, so the asserted figures can only come from reading it
        // when Done is pressed, not in onCreate.
        shadowOf((ActivityManager) a.getSystemService(ActivityManager.class)).setMemoryInfo(mi);

        ViewPager pager = a.findViewById(id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        Class<?>[] slides = {IntroFragment.class, PermissionFragment.class, SummaryFragment.class};
        for (int i = 0; i < 3; i++) {
            assertEquals(i, pager.getCurrentItem());
            Fragment f = ((PagerAdapter) pager.getAdapter()).getItem(i);
            assertTrue(slides[i].isInstance(f));
            assertNotNull(f.getView());
            // Next is clicked only on the first two slides; on the last the Done button is shown
            // and Skip hidden.
            if (i < 2) a.findViewById(id.next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, a.findViewById(id.done).getVisibility());
        assertNotEquals(View.VISIBLE, a.findViewById(id.skip).getVisibility());

        a.findViewById(id.done).performClick();
        Intent main = null;
        // Up to 100 rounds of a 20 ms sleep and a looper idle, stopping once an activity start is
        // recorded.
        for (int i = 0; i < 100 && main == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            main = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        long b = ShadowStatFs.BLOCK_SIZE;
        // Totals add both volumes: 1000 + 500 = 1500 blocks; used is total minus available per
        // volume, 750 + 450; memory used is 4,000,000,000 minus 1,500,000,000.
        assertEquals(b * 1500, main.getLongExtra("total_space", -1));
        assertEquals(b * 750 + b * 450, main.getLongExtra("used_space", -1));
        assertEquals(4_000_000_000L, main.getLongExtra("total_memory", -1));
        assertEquals(2_500_000_000L, main.getLongExtra("used_memory", -1));
    }
}
