/*
 * Checks that AboutUsActivity loads its page into the web view as UTF-8 HTML and that the close
 * button finishes the activity.
 */
package com.ObvaLio.mobile.viruscleaner.en;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ObvaLio.mobile.viruscleaner.en.activities.AboutUsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    @Test
    public void showsHtmlAndCloses() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ShadowWebView.LoadData d = shadowOf(a.webView).getLastLoadData();
        // The page's one paragraph is empty here, so the whole string is the fixed wrapper with a
        // UTF-8 meta tag.
        assertEquals("<html><head><meta charset=\"utf-8\"></head><body><p style=\"text-align: justify;\">"
                + "</p></body></html>", d.data);
        assertEquals("text/html; charset=utf-8", d.mimeType);
        assertEquals("utf-8", a.webView.getSettings().getDefaultTextEncodingName());
        // Advances the paused main looper one second so tasks posted during setup have run before
        // the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.closeButton.performClick();
        assertTrue(a.isFinishing());
    }
}
