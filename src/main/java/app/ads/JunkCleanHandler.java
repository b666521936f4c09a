/*
 * Runs on the looper of the thread that constructs it, turning scan and clean messages into header
 * updates and completion flags on the junk-clean activity. Progress codes 4098, 4114 and 4130 show
 * the current item and the running total size. Codes 4099, 4115 and 4131 set a scan flag and call
 * onScanUpdated, while 4352, 4353 and 4354 set a clean flag and call onCleanUpdated. Any other
 * code, including the 4097, 4113 and 4129 change notices, is ignored.
 */
package app.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.widget.Toast;

import app.scan.tree.ScanItem;

import com.ObvaLio.mobile.viruscleaner.en.R;
import com.ObvaLio.mobile.viruscleaner.en.activities.JunkCleanActivity;

public class JunkCleanHandler extends Handler {
    public final JunkCleanActivity activity;

    @Override
    public void handleMessage(Message message) {
        Bundle data;
        super.handleMessage(message);

        switch (message.what) {
            case 4098:
                // 4098 uses a single colon and shows the item's path, while 4114 and 4130 use a
                // double colon and 4130 shows the label instead.
                activity.headerView.titleText.setText(activity.getResources().getString(R.string.scanning) + " : " + ((ScanItem) message.obj).path);
                activity.headerView.subtitleText.setText(Formatter.formatFileSize(activity, activity.getTotalSize()));
                return;
            case 4099:
                activity.appsLoaded = true;

                JunkCleanActivity.onScanUpdated(activity);
                return;

            case 4130:
                activity.headerView.titleText.setText(activity.getResources().getString(R.string.scanning) + " :: " + ((ScanItem) message.obj).label);
                activity.headerView.subtitleText.setText(Formatter.formatFileSize(activity, activity.getTotalSize()));
                return;

            case 4131:
                activity.scanReady = true;

                JunkCleanActivity.onScanUpdated(activity);
                return;

            case 4114:
                activity.headerView.titleText.setText(activity.getResources().getString(R.string.scanning) + " :: " + ((ScanItem) message.obj).path);
                activity.headerView.subtitleText.setText(Formatter.formatFileSize(activity, activity.getTotalSize()));
                return;

            case 4115:
                activity.residueLoaded = true;

                JunkCleanActivity.onScanUpdated(activity);
                return;

            case 4352:
                activity.cacheLoaded = true;

                JunkCleanActivity.onCleanUpdated(activity);

                data = message.getData();
                // JunkCleanTask sets hanged when its reflective freeStorageAndNotify call fails;
                // missing data or a false flag shows no toast.
                if (data != null && data.getBoolean("hanged", false)) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.alert_hang_clean_cache), Toast.LENGTH_SHORT).show();
                }

                return;
            case 4353:
                activity.junkCleaned = true;

                JunkCleanActivity.onCleanUpdated(activity);
                return;

            case 4354:
                activity.cleanReady = true;

                JunkCleanActivity.onCleanUpdated(activity);
                return;
            default:
                return;
        }
    }

    public JunkCleanHandler(JunkCleanActivity junkCleanActivity) {
        this.activity = junkCleanActivity;
    }
}
