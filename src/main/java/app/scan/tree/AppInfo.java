package app.scan.tree;

import android.graphics.drawable.Drawable;

/**
 * 存储应用程序信息
 */
public class AppInfo {
    // 应用程序的图标
    public Drawable icon;
    // 应用程序的标签
    public String label = "";
}
