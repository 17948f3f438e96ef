/*
 * Declares a single source of an Android Context for implementers.
 */
package app.timeutil

import android.content.Context

interface ContextProvider {
    fun getContext(): Context
}
