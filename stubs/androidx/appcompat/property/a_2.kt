// Stands for the activity view-binding property of the view-binding delegate library (package androidx.appcompat.property,
// not served): binds once, with the given binder, the activity's views, and keeps the binding.
package androidx.appcompat.property

import androidx.activity.ComponentActivity
import kotlin.reflect.KProperty

class a_2<A : ComponentActivity, T>(private val viewBinder: (A) -> T) : b_2<A, T> {
    private var binding: T? = null

    override fun getValue(thisRef: A, property: KProperty<*>): T =
        binding ?: viewBinder(thisRef).also { binding = it }
}
