/*
 * Like ConfirmClickListener but calls onCancel. The listener is read from the dialog at click
 * time, so one set after the buttons were wired is still called.
 */
package app.dialog;

import android.view.View;

import app.ui.debounce.DebouncedClickListener;

/**
 * Wired to the cancel button; calls onCancel, then dismiss() regardless.
 */
public class RetryClickListener extends DebouncedClickListener {
    public final AntivirusDialog dialog;

    public RetryClickListener(AntivirusDialog antivirusDialog){
        dialog = antivirusDialog;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }

        dialog.dismiss();
    }
}
