/*
 * Plain mutable holder of severity plus quarantined and ignored flags.
 */
package app.scan.model;

public class ThreatFlags {
    public int severity;

    public boolean quarantined;
    public boolean ignored;
}
