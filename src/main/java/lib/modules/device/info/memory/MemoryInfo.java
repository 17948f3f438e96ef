/*
 * Holds one public static field that any code can read or assign.
 */
package lib.modules.device.info.memory;

/** The device's total memory in bytes, read once from /proc/meminfo; 0 until read. */
public class MemoryInfo {
    public static long totalMemory = 0;
}
