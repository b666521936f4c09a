package app.dialog;

import android.view.View;

import app.ui.debounce.DebouncedClickListener;

/**
 * Confirm handler on the debounced base. It calls onConfirm first, then dismiss(), which
 * runs even when no listener is set.
 */
public class ConfirmClickListener extends DebouncedClickListener {
    /**
     * 持有AntivirusDialog的引用
     */
    public final AntivirusDialog dialog;

    /**
     * 构造函数，接受AntivirusDialog的实例并初始化dialog变量
     * @param antivirusDialog 用于创建的AntivirusDialog的实例
     */
    public ConfirmClickListener(AntivirusDialog antivirusDialog){
        dialog = antivirusDialog;
    }

    /**
     * 重写onDebouncedClick方法，实现特定点击事件处理
     * @param view 被点击的视图
     */
    @Override
    public void onDebouncedClick(View view) {
        // 如果有监听器，调用onConfirm方法
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }

        // 关闭对话框
        dialog.dismiss();
    }
}
