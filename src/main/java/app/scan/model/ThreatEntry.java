package app.scan.model;

/**
 * 表示扫描到的威胁条目
 */
public class ThreatEntry {
    // 是否携带病毒
    public boolean infected;
    // 威胁的路径
    public String path;
    // 威胁的ID
    public int id;

    /**
     * 获取威胁的路径
     * @return 威胁的路径
     */
    public String getPath() {
        // Returns the field as is, so null when path was never assigned.
        return path;
    }
}
