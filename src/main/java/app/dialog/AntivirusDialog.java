/*
 * Shows a two-button dialog whose title and message come from the "title" and "message" argument
 * strings. Confirm goes through ConfirmClickListener and cancel through RetryClickListener; each
 * calls the matching listener method when a listener is set, then dismisses.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.antivirus.core.BaseAppActivity;

import com.ObvaLio.mobile.viruscleaner.en.R;

public class AntivirusDialog extends BaseAppActivity {
    public TextView titleView;
    public TextView messageView;
    public TextView confirmButton;
    public TextView cancelButton;

    public String title;
    public String message;

    /**
     * May stay null; both buttons then only call dismiss().
     */
    public ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window.requestFeature only works before content is added, so it runs here, before the
        // inflated view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false); // 防止屏幕外部触摸关闭对话框

        View rootView = inflater.inflate(R.layout.dialog_antivirus, container, false);

        // The caller must have called setArguments before showing; with no Bundle, getArguments()
        // returns null and this line throws.
        title = getArguments().getString("title");
        message = getArguments().getString("message");

        titleView = rootView.findViewById(R.id.antivirus_dialog_title);
        messageView = rootView.findViewById(R.id.antivirus_dialog_message);
        confirmButton = rootView.findViewById(R.id.antivirus_dialog_confirm);
        cancelButton = rootView.findViewById(R.id.antivirus_dialog_cancel);

        titleView.setText(title);
        messageView.setText(message);

        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        // Cancel reports through onCancel, not onConfirm, so a listener can tell the two buttons
        // apart.
        cancelButton.setOnClickListener(new RetryClickListener(this));

        return rootView;
    }
}
