/*
 * Animates scan progress with a main-thread Handler that repeatedly posts progressRunnable. Each
 * tick adds a random 1–9 to progress and reposts itself after a random 500–1499 ms. Once progress
 * reaches 100, the tick runs the DAO's delete statement, inserts one entry marked infected, shows
 * ResultDialog and dismisses itself. onCreateView starts the loop and onDestroy removes any
 * pending tick.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.antivirus.core.BaseAppActivity;
import app.storage.dao.UpdateAntivirusDao;
import app.storage.dao.UpdateAntivirusDaoImpl;
import app.scan.model.ThreatEntry;

import com.ObvaLio.mobile.viruscleaner.en.AppController;
import com.ObvaLio.mobile.viruscleaner.en.R;
import com.ObvaLio.mobile.viruscleaner.en.activities.AntivirusActivity;
import com.bumptech.glide.Glide;

import java.util.Random;

public  class ScanProgressDialog extends BaseAppActivity {
    public ImageView iconView;
    public TextView percentView;
    public ProgressBar progressBar;
    public Random random = new Random();
    /**
     * Shared by onCreateView, which shows the starting 0%, and by progressRunnable; it is never
     * reset, so it only grows for one instance.
     */
    public int progress = 0;
    /**
     * Used only for the first post in onCreateView; each later tick overwrites it before
     * reposting.
     */
    public int delay = 500;  // 初始延迟时间（毫秒）
    /**
     * Bound to the main Looper so the runnable can update percentView and progressBar directly.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public interface ScanCompleteListener {
    }

    /**
     * Only null-checked in showResultDialog, since the interface has no methods; non-null means OK
     * on the result dialog requests an interstitial.
     */
    public ScanCompleteListener listener;

    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // 每次增加 1~9 的随机进度
            progress += random.nextInt(9) + 1;

            // With increments of at most 9, this branch needs at least 12 ticks, since 11 × 9 =
            // 99. A jump such as 95 + 9 = 104 also lands here, so the bar is never set to 100 or
            // more.
            if (progress >= 100) {
                handler.removeCallbacks(this);
                saveScanResults();  // 保存扫描结果

                // 显示结果对话框
                showResultDialog();

                // showResultDialog reads resources and the fragment manager through this dialog,
                // so it is called before dismiss().
                dismiss();
            } else {
                percentView.setText(progress + "%");
                progressBar.setProgress(progress);

                // 下一次延迟取 500~1499 毫秒的随机值
                delay = random.nextInt(1000) + 500;

                // 重新执行任务
                handler.removeCallbacks(this);
                handler.postDelayed(this, delay);
            }
        }
    };

    /**
     * Passes the done strings to a new ResultDialog and shows it with the tag "Message Dialog". On
     * OK, if this dialog's listener is set, it casts the result dialog's host activity to
     * AntivirusActivity for the interstitial request.
     */
    public final void showResultDialog() {
        Bundle args = new Bundle();
        args.putString("title", getResources().getString(R.string.cloud_scan_done_title));
        args.putString("message", getResources().getString(R.string.cloud_scan_done_message));

        ResultDialog resultDialog = new ResultDialog();
        resultDialog.setArguments(args);
        resultDialog.show(getFragmentManager(), "Message Dialog");
        // Assigned after show(...) is called, which works because the field is read only when the OK
        // button is clicked.
        resultDialog.listener = () -> {
            // 执行点击确认按钮时的自定义行为
            if (listener != null) {
                // The result dialog's host is the AntivirusActivity that opened this scan.
                AntivirusActivity.requestInterstitial((AntivirusActivity) resultDialog.getActivity());
            }
        };
    }

    public final void saveScanResults() {
        // 在这里保存扫描结果的逻辑
        UpdateAntivirusDao scanResultDao = AppController.database.getUpdateAntivirusDao();
        // The timestamp is read before the delete runs and later becomes the path of the single
        // inserted entry.
        String previousScanTimeStamp = ((UpdateAntivirusDaoImpl) AppController.database.getUpdateAntivirusDao()).getTimeStamp();

        // 在事务中清空旧记录
        UpdateAntivirusDaoImpl clearDao = (UpdateAntivirusDaoImpl) scanResultDao;
        // The statement comes from deleteAdapter and must go back to it on both the normal and the
        // exception path.
        SupportSQLiteStatement statement = clearDao.deleteAdapter.acquire();
        clearDao.db.beginTransaction();
        // Each path calls endTransaction once. The catch path also releases statement to
        // deleteAdapter before rethrowing.
        try {
            // If this throws, endTransaction runs without setTransactionSuccessful, so the delete
            // is rolled back.
            statement.executeUpdateDelete();
            clearDao.db.setTransactionSuccessful();
        } catch (Throwable e) {
            clearDao.db.endTransaction();
            clearDao.deleteAdapter.release(statement);
            throw e;
        }
        clearDao.db.endTransaction();
        clearDao.deleteAdapter.release(statement);

        // 用之前读取的记录创建一个已标记的 ThreatEntry 对象
        ThreatEntry threat = new ThreatEntry();
        threat.path = previousScanTimeStamp;
        threat.infected = true;
        ThreatEntry[] threats = {threat};

        // 插入一个项目到数据库
        UpdateAntivirusDaoImpl insertDao = (UpdateAntivirusDaoImpl) scanResultDao;
        // finally guarantees endTransaction() after beginTransaction(), whether or not the insert
        // throws.
        insertDao.db.beginTransaction();
        try {
            // The delete was committed in its own transaction, so if this insert throws, the rows
            // removed above stay removed.
            insertDao.__insertAdapterOfThreatEntry.insert(threats);
            insertDao.db.setTransactionSuccessful();
        } finally {
            insertDao.db.endTransaction();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false); // prevent closing dialog with touch outside

        View rootView = inflater.inflate(R.layout.dialog_scan_progress, container, false);

        iconView = rootView.findViewById(R.id.scan_progress_icon);
        percentView = rootView.findViewById(R.id.scan_progress_percent);
        progressBar = rootView.findViewById(R.id.scan_progress_bar);

        // 加载图标
        Glide.with(getActivity()).load(R.drawable.cloud_scan_icon).centerCrop().into(iconView);

        percentView.setText(progress + "%");
        progressBar.setProgress(progress);

        // Removing first keeps only one pending copy of progressRunnable if this instance creates
        // its view again. The first tick fires after delay, 500 ms.
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, delay); // 使用新的延迟值

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Widens the window to full width after the dialog exists; the null check skips this
            // when no dialog is attached.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, a pending tick could still run, save results and show ResultDialog after
        // this dialog is destroyed.
        handler.removeCallbacks(progressRunnable);
    }


}
