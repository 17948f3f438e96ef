/*
 * Supplies the application context from AppContext whenever invoked as a function.
 */
package app.serialization

import appcontext.AppContext

object InstanceProvider : () -> Any? {
    override fun invoke(): Any? {
        return AppContext.getContext()
    }
}
