// Stands for the view-binding property of the view-binding delegate library the app was built with
// (package androidx.appcompat.property; no registry serves it): the binding, made from the screen's views on first read.
package androidx.appcompat.property

import kotlin.properties.ReadOnlyProperty

interface b_2<R, T> : ReadOnlyProperty<R, T>
