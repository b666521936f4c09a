package app.scan.model;

/**
 * Settings holder; level is 0 and enabled false until assigned.
 */
public class ScanFlags {
    public int level;
    public boolean enabled;

//存储扫描相关的配置信息，如扫描级别、是否启用等。
}
