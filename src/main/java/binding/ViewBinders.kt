/*
 * Property delegates and lazies that find views by id. The activity and dialog versions look the
 * view up on the first read and keep it. The fragment version looks it up on every read, because a
 * fragment's view can be replaced. Lookups that must find a view throw IllegalStateException
 * naming the id.
 */
package binding

import android.app.Activity
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A view of the activity's content found by id on first read and kept; a missing view is an error. */
fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
    LazyView { activity, _ -> activity.findViewById<V>(id) ?: throw IllegalStateException("View ID $id not found") }

/** As [bindView], but a missing view reads as null. */
fun <V : View> Activity.bindOptionalView(id: Int): ReadOnlyProperty<Activity, V?> =
    LazyView { activity, _ -> activity.findViewById<V>(id) }

private class LazyView<V>(private val find: (Activity, KProperty<*>) -> V) : ReadOnlyProperty<Activity, V> {
    private var found = false
    private var value: V? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Activity, property: KProperty<*>): V {
        if (!found) {
            value = find(thisRef, property)
            // Only a non-null result counts as found, so an optional view that was missing is
            // looked up again on the next read, for example after setContentView adds it.
            found = value != null
        }
        // Unchecked cast: for bindOptionalView V is nullable, so a missing view comes back as null
        // rather than failing here.
        return value as V
    }
}

/** A child view of this view found by id on first read and kept. */
fun <V : View> View.viewBinding(id: Int): Lazy<V> = lazy(LazyThreadSafetyMode.NONE) { findViewById<V>(id) }

/** A view of the fragment's view found by id on each read, so that a new view of the fragment is seen. */
fun <V : View> androidx.fragment.app.Fragment.bindView(id: Int): ReadOnlyProperty<androidx.fragment.app.Fragment, V> =
    ReadOnlyProperty { fragment, _ ->
        fragment.requireView().findViewById<V>(id) ?: throw IllegalStateException("View ID $id not found")
    }

/** A view of a dialog's content found by id on first read and kept. */
fun <V : View> android.app.Dialog.viewBinding(id: Int): ReadOnlyProperty<android.app.Dialog, V> =
    DialogView(id)

/** [viewBinding] in the form the body pickers call it, naming the dialog. */
@JvmName("dialogViewBinding")
fun <V : View> viewBinding(@Suppress("UNUSED_PARAMETER") dialog: android.app.Dialog, id: Int): ReadOnlyProperty<android.app.Dialog, V> =
    DialogView(id)

private class DialogView<V : View>(private val id: Int) : ReadOnlyProperty<android.app.Dialog, V> {
    private var value: V? = null

    // A lookup that throws caches nothing, so the next read tries again.
    override fun getValue(thisRef: android.app.Dialog, property: KProperty<*>): V =
        value ?: (thisRef.findViewById<V>(id) ?: throw IllegalStateException("View ID $id not found")).also { value = it }
}
