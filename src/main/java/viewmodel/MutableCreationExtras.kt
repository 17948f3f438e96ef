package viewmodel

/**
 * Implementation of [CreationExtras] that allows modifications.
 */
public class MutableCreationExtras : CreationExtras {

    /**
     * Creates a new set of extras containing the values from [initialExtras].
     */
    public constructor(initialExtras: CreationExtras) {
        // Copies the entries once; later changes to initialExtras.data do not show here.
        data.putAll(initialExtras.data)
    }

    /**
     * Creates an empty set of extras.
     */
    public constructor() : this(Empty)

    public override operator fun <T> get(key: Key<T>): T? {
        // Unchecked: the value has the right type only if set was called with the same Key.
        @Suppress("UNCHECKED_CAST")
        return data[key] as T?
    }

    /**
     * Associates the specified [key] with the specified [t] in this extras.
     */
    public fun <T> set(key: Key<T>, t: T) {
        data[key] = t
    }
}
