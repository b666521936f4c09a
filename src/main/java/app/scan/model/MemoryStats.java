/*
 * Plain mutable holder of five int memory counters; no behavior.
 */
package app.scan.model;

/**
 * 用于存储内存相关的统计信息
 */
public class MemoryStats {
    public int totalMemory, usedMemory, freeMemory, processCount, cacheMemory;
}
