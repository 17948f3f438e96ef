package viewmodel

import androidx.lifecycle.ViewModel as j0

/**
 * A specification object.
 *
 * Provides a [clazz] parameter that identifies [j0]
 * and a function object that takes [CreationExtras] and
 * returns an created implementation of [j0].
 */
public class InitializerSpec<T : j0>(
    val clazz: Class<T>,
    val initializer: (CreationExtras)->T
)
