// Stands for the activity form viewBinding(Binding::bind) of the view-binding delegate library (package
// androidx.appcompat.property, not served): binds the activity's content view with the given bind function, once.
package androidx.appcompat.property

import android.view.View
import androidx.activity.ComponentActivity

fun <A : ComponentActivity, T> A.viewBinding(vbFactory: (View) -> T): b_2<A, T> = a_2 { vbFactory(c_2.b(it)) }
