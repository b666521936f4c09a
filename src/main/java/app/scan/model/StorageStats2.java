/*
 * Plain mutable holder of five int storage counters; no behavior.
 */
package app.scan.model;

public class StorageStats2 {

    public int totalSize, usedSize, freeSize, fileCount, cacheSize;
}
