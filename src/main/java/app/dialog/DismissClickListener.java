/*
 * The dialog is kept in a field and dialog.listener is read only at click time, so a listener set
 * after show() is still called.
 */
package app.dialog;

import android.view.View;

import app.ui.debounce.DebouncedClickListener;

/**
 * Handler for ResultDialog's only button; calls onConfirm, then dismiss().
 */
public class DismissClickListener extends DebouncedClickListener {
    public final ResultDialog dialog;

    public DismissClickListener(ResultDialog resultDialog){
        dialog = resultDialog;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }

        dialog.dismiss();
    }
}
