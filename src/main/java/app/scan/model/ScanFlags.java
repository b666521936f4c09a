/*
 * Plain mutable holder of a level and an enabled flag.
 */
package app.scan.model;

public class ScanFlags {
    public int level;
    public boolean enabled;
}
