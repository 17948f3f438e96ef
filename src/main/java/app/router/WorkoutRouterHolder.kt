/*
 * Casts RouterRegistry.instance to WorkoutHelperRouter lazily on first access, and a failed cast
 * is retried on the next access.
 */
package app.router

import androidx.lifecycle.helper.router.WorkoutHelperRouter
import routing.RouterRegistry

object WorkoutRouterHolder {
    private val routerLazy = lazy {
        RouterRegistry.instance as WorkoutHelperRouter
    }

    @JvmStatic
    val router: WorkoutHelperRouter
        get() = routerLazy.value
}
