package viewmodel

import androidx.lifecycle.ViewModel as j0
import androidx.lifecycle.ViewModelProvider

/**
 * Factory that creates [j0] instances from the given [InitializerSpec]s.
 *
 * The [CreationExtras] passed to [b] are handed to the initializer registered
 * for the requested class.
 */
public class InitializerFactory(
    vararg val initializers: InitializerSpec<*>
) : ViewModelProvider.Factory {

    /**
     * Always throws, because this factory builds only through b, which receives CreationExtras.
     */
    override fun <T : j0> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    fun <T : j0> b(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        var vm: T? = null
        // The last initializer registered for the class decides the result
        for (spec in initializers) {
            // Exact class match only; a subclass or superclass of a registered clazz does not
            // match.
            if (spec.clazz == modelClass) {
                @Suppress("UNCHECKED_CAST")
                vm = spec.initializer(extras) as? T
            }
        }
        // Thrown when no spec has a clazz equal to modelClass.
        return vm ?: throw IllegalArgumentException(
            "No initializer set for given class " + modelClass.name
        )
    }
}
