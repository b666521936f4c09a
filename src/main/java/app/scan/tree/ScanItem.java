package app.scan.tree;

import android.content.res.Resources;

import com.ObvaLio.mobile.viruscleaner.en.AppController;
import com.ObvaLio.mobile.viruscleaner.en.R;

import java.util.ArrayList;

/**
 * Raw Comparable: compareTo casts its argument, so any non-ScanItem throws ClassCastException.
 */
public class ScanItem implements Comparable {
    public String name;

    public String label;
    // 扫描项的大小
    public long size;
    public String path;
    // 扫描项的子项列表
    public ArrayList<ScanItem> children = new ArrayList<>();
    public boolean selected = false;
    // 扫描项是否可见
    public boolean visible = true;

    // 实现 Comparable 接口，用于比较不同扫描项

    @Override
    public int compareTo(Object obj) {
        int result;
        ScanItem rhs = (ScanItem) obj;
        Resources res = AppController.appContext.getResources();
        // Items whose name equals this resource string sort after all others; the rest sort by
        // ascending size. Two such items compare as equal.
        String totalAppCache = res.getString(R.string.total_app_cache);
        if (name == null || !name.equals(totalAppCache)) {
            if (rhs.name != null && rhs.name.equals(totalAppCache)) {
                result = -1;
            } else if (size > rhs.size) {
                result = 1;
            } else {
                if (size >= rhs.size) {
                    result = 0;
                } else {
                    result = -1;
                }
            }
        } else {
            result = rhs.name != null && rhs.name.equals(totalAppCache) ? 0 : 1;
        }

        return result;
    }
}
