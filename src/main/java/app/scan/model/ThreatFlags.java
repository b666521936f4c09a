package app.scan.model;

/**
 * Defaults are severity 0, not quarantined and not ignored until set.
 */
public class ThreatFlags {
    public int severity;

    public boolean quarantined;
    // 存储威胁相关的配置信息，如威胁的严重性、是否隔离等。
    public boolean ignored;

}
