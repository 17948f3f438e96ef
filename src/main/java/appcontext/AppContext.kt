/*
 * Gives static access to the application context; getContext and getAppContext are other names for
 * get.
 */
package appcontext

import android.content.Context
import dradavia.femalefitness.womenworkout.loseweight.App

/** The application context, for code that has none at hand. */
object AppContext {
    /**
     * Throws IllegalStateException, rather than returning null, when the App has no context yet.
     */
    @JvmStatic
    fun get(): Context = App.appContext() ?: throw IllegalStateException("App has not started")

    @JvmStatic
    fun getContext(): Context = get()

    @JvmStatic
    fun getAppContext(): Context = get()
}
