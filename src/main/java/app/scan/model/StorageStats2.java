package app.scan.model;

/**
 * Plain field holder; the shown code sets no units or ranges for these counts.
 */
public class StorageStats2 {

    public int totalSize, usedSize, freeSize, fileCount, cacheSize;
    //用于存储存储相关的统计信息，如总容量、使用空间等
}
