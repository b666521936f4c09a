/*
 * Common base for the app's screens. onCreate tints the system bars, relaxes StrictMode thread
 * checks, and prepares a loading view and a non-cancelable ProgressDialog that subclasses reach
 * through public fields. showInfo and showError post a long toast through ToastHelper on the UI
 * thread, so they can be called from worker threads. Subclasses must call super.onCreate before
 * they use these fields.
 */
package com.ObvaLio.mobile.viruscleaner.en;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.widgets.ToastHelper;

public abstract class BaseActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public View loadingView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.error_dialog_layout, null);
        RelativeLayout errorLayout = view.findViewById(R.id.errorLayout);
        TextView errorTitle = view.findViewById(R.id.errorTitle);
        TextView errorMessage = view.findViewById(R.id.errorMessage);

        PopupWindow errorWindow = new PopupWindow(view,LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT,false);
        errorWindow.setAnimationStyle(R.style.ErrorPopupAnimation);

        LayoutInflater layoutInflaterInfo = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View viewInfo = layoutInflaterInfo.inflate(R.layout.info_dialog_layout, null);
        RelativeLayout infoLayout = viewInfo.findViewById(R.id.infoLayout);
        TextView infoTitle = viewInfo.findViewById(R.id.infoTitle);
        TextView infoMessage = viewInfo.findViewById(R.id.infoMessage);
        TextView infoImage = viewInfo.findViewById(R.id.infoImage);
        TextView okButton = viewInfo.findViewById(R.id.button_ok);

        PopupWindow infoWindow = new PopupWindow(viewInfo,LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT,false);
        infoWindow.setAnimationStyle(R.style.InfoPopupAnimation);

        // permitAll turns off StrictMode thread checks for this thread, so disk or network work on
        // the main thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                .build();

        StrictMode.setThreadPolicy(policy);

        // Navigation bar and status bar colors can only be set from Lollipop on, so each call is
        // gated on the SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // The view is inflated without a parent, so it appears only where a subclass adds it to a
        // layout.
        loadingView = getLayoutInflater().inflate(R.layout.loading, null);
        TextView loadingMessageText = loadingView.findViewById(R.id.loadingMessage);
        loadingMessageText.setText(getResources().getString(R.string.loading_message));

        progressDialog = new ProgressDialog(this);
        // Because the dialog is not cancelable, it stays up until code dismisses it.
        progressDialog.setCancelable(false);

    }

    /**
     * The two helpers differ only in the last argument passed to ToastHelper.showToast: 0 here and
     * 2 for errors.
     */
    public void showInfo(final String message)
    {
        runOnUiThread(() -> ToastHelper.showToast(this, message, Toast.LENGTH_LONG, 0));
    }

    public void showError(final String message)
    {
        runOnUiThread(() -> ToastHelper.showToast(this, message, Toast.LENGTH_LONG, 2));
    }

}
