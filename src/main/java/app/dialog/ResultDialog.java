/*
 * Shows a one-button notice with its title and message taken from the "title" and "message"
 * arguments. The OK button goes through DismissClickListener, which calls listener.onConfirm when
 * set and then dismisses. ScanProgressDialog builds the arguments, shows this dialog and only then
 * sets its listener.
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

public class ResultDialog extends BaseAppActivity {
    public TextView titleView;
    public TextView messageView;
    public TextView okButton;

    public String title;
    public String message;

    /**
     * Stays null until the caller assigns it; DismissClickListener checks for null and reads it
     * only on click, so setting it after show() works.
     */
    public ResultListener listener;

    public interface ResultListener {
        void onConfirm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false); // prevent closing dialog with touch outside

        View rootView = inflater.inflate(R.layout.dialog_result, container, false);

        title = getArguments().getString("title");
        message = getArguments().getString("message");

        titleView = rootView.findViewById(R.id.result_dialog_title);
        messageView = rootView.findViewById(R.id.result_dialog_message);
        okButton = rootView.findViewById(R.id.result_dialog_ok);

        titleView.setText(title);
        messageView.setText(message);

        okButton.setOnClickListener(new DismissClickListener(this));

        return rootView;
    }
}
