/*
 * About screen that shows a small HTML page in a WebView and closes itself when the close button
 * is clicked. bindViews must run first, because loadHtmlContent and setupCloseButton both use the
 * views it binds.
 */
package com.ObvaLio.mobile.viruscleaner.en.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import util.HtmlBuilder;

import app.ui.debounce.DebouncedClickListener;

import com.ObvaLio.mobile.viruscleaner.en.BaseActivity;
import com.ObvaLio.mobile.viruscleaner.en.R;

public class AboutUsActivity extends BaseActivity {

    public WebView webView;
    public ImageView closeButton;
    public String html;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity);

        bindViews();
        loadHtmlContent();
        setupCloseButton();
    }

    public void bindViews() {
        closeButton = findViewById(R.id.close_button);
        webView = findViewById(R.id.webview);
    }

    public void loadHtmlContent()
    {
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        // The page is built in steps: each step passes the text so far and the next fragment to
        // HtmlBuilder.append and keeps the result in html.
        html = "<html>" ;
        html = HtmlBuilder.append(new StringBuilder(), html, "<head><meta charset=\"utf-8\"></head>");
        html = HtmlBuilder.append(new StringBuilder(), html, "<body><p style=\"text-align: justify;\">");
        html = HtmlBuilder.append(new StringBuilder(), html, "</p></body></html>");


        // UTF-8 is declared in three places: the WebView default encoding, the meta tag, and this
        // MIME type.
        webView.loadData(html, "text/html; charset=utf-8", null);
    }

    public void setupCloseButton() {
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // finish removes this screen and returns to whatever started it.
                finish();
            }
        });
    }
}
