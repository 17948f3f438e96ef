package viewmodel

/**
 * Map-like object used to pass the relevant information to a factory to create the View Model.
 */
public abstract class CreationExtras {

    /**
     * Key for the map of key, values in the CreationExtras.
     */
    public interface Key<T>

    /**
     * MutableCreationExtras copies this map from the extras it is built from.
     */
    public val data = mutableMapOf<Key<*>, Any?>()

    /**
     * Returns the value associated with the given key
     *
     * @param key
     * @return value associated with the key or null
     */
    public abstract operator fun <T> get(key: Key<T>): T?

    public object Empty : CreationExtras() {
        /**
         * Returns null for every key, whatever data holds.
         */
        override fun <T> get(key: Key<T>) = null
    }
}
