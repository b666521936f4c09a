package com.ObvaLio.mobile.viruscleaner.en.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a fill rising from the bottom up to the progress value (0..100) and the top title above
 * it.
 */
public class WaveLoadingView extends View {
    public int progressValue;
    public String topTitle = "";
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: 40 fills the lower 40 % of the view.
        paint.setColor(0xFF4CAF50);
        canvas.drawRect(0, getHeight() * (100 - progressValue) / 100f, getWidth(), getHeight(), paint);

        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() / 6f);
        canvas.drawText(topTitle, getWidth() / 2f, getHeight() / 3f, paint);
    }
}
