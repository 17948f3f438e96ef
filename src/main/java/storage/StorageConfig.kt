/*
 * One mutable static; JvmField exposes it to Java as a plain field.
 */
package storage

/** How often the batch download's engine tries a file again. */
object StorageConfig {
    @JvmField
    var retryTime = 3
}
