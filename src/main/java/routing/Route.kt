package routing

import android.app.Activity
import kotlin.reflect.KClass

/** The screen a router method opens. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Route(val value: KClass<out Activity>)
