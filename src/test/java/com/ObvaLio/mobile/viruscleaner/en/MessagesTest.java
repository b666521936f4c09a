/*
 * Checks the custom toast layout, both for showInfo and showError on BaseActivity and for each
 * style index of ToastHelper.showToast. Every toast's text, container background and icon are
 * compared against drawable resource ids, and showInfo's toast must be long.
 */
package com.ObvaLio.mobile.viruscleaner.en;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ObvaLio.mobile.viruscleaner.en.activities.AboutUsActivity;

import app.widgets.ToastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Reads the latest toast's custom view and compares its text with the resource ids the
     * background and icon drawables were created from.
     */
    private static void check(String text, int bg, int icon) {
        Toast t = ShadowToast.getLatestToast();
        View v = t.getView();
        assertEquals(text, ((TextView) v.findViewById(R.id.text)).getText().toString());
        assertEquals(bg, shadowOf(v.findViewById(R.id.toasterContainer).getBackground()).getCreatedFromResId());
        assertEquals(icon, shadowOf(((ImageView) v.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void showInfoAndShowErrorToast() {
        BaseActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        a.showInfo("hello");
        // The looper is idled before reading, so a toast shown from a posted task is caught as
        // well.
        shadowOf(Looper.getMainLooper()).idle();
        check("hello", R.drawable.blue_rounded_corner_toast, R.drawable.ic_announce_icon24px);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        a.showError("oops");
        shadowOf(Looper.getMainLooper()).idle();
        check("oops", R.drawable.red_rounded_corner_toast, R.drawable.fail_icon24px);
    }

    @Test
    public void toastHelperFourStyles() {
        Context c = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Rows by style index: 0 blue with the announce icon, 1 yellow with warning, 2 red with
        // fail, 3 green with ok, and 4 again blue with announce, like 0.
        int[][] styles = {
                {R.drawable.blue_rounded_corner_toast, R.drawable.ic_announce_icon24px},
                {R.drawable.yellow_rounded_corner_toast, R.drawable.warning_icon24px},
                {R.drawable.red_rounded_corner_toast, R.drawable.fail_icon24px},
                {R.drawable.green_rounded_corner_toast, R.drawable.ok_icon24px},
                {R.drawable.blue_rounded_corner_toast, R.drawable.ic_announce_icon24px}};
        for (int i = 0; i < styles.length; i++) {
            // No idle here: showToast's toast is read straight after the call, unlike showInfo and
            // showError above.
            ToastHelper.showToast(c, "m" + i, Toast.LENGTH_SHORT, i);
            check("m" + i, styles[i][0], styles[i][1]);
        }
    }
}
