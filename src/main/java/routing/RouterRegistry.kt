/*
 * Builds one dynamic proxy for WorkoutHelperRouter and DailyRouter and sends every call to route,
 * which reads the called method's annotations at call time.
 */
package routing

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.helper.router.WorkoutHelperRouter
import java.io.Serializable
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * The app's router: one object answering the modules' router interfaces. A method marked with [Route] makes
 * an intent for its screen, each [Arg] parameter an extra under its key; it hands the intent back, or, with no
 * result, starts the screen from the context given first. A method with no route has no screen in this build.
 */
object RouterRegistry {
    /**
     * The proxy is built on first access, and lazy's default locking gives every thread the same
     * one. A call without arguments arrives with null args, which is turned into an empty array.
     */
    val instance: Any by lazy {
        Proxy.newProxyInstance(RouterRegistry::class.java.classLoader, arrayOf(WorkoutHelperRouter::class.java, DailyRouter::class.java)) { _, method, args ->
            route(method, args ?: emptyArray())
        }
    }

    private fun route(method: Method, args: Array<Any?>): Any? {
        val route = method.getAnnotation(Route::class.java)
            ?: throw UnsupportedOperationException("no screen for ${method.name}")
        // A routed method must take a Context first: a method without parameters fails at args[0],
        // and any other first type fails the cast.
        val context = args[0] as Context
        val intent = Intent(context, route.value.java)
        // parameterAnnotations is indexed by parameter position, the same index as args. Each Arg
        // value goes in as a Serializable extra, so a value that is not Serializable fails the
        // cast.
        method.parameterAnnotations.forEachIndexed { i, annotations ->
            annotations.filterIsInstance<Arg>().forEach { intent.putExtra(it.value, args[i] as Serializable?) }
        }
        if (method.returnType == Intent::class.java) return intent
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return null
    }
}
