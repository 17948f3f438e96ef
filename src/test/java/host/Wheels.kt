package host

import android.content.SharedPreferences
import androidx.appcompat.widget.picker.NumberPickerView
import app.progress.WorkoutProgress2
import org.robolectric.Shadows.shadowOf

/** A unit wheel turned by the user to its [index]th unit: the wheel set, then its listener told. */
fun turnUnitWheel(wheel: NumberPickerView, index: Int) {
    val old = wheel.value
    wheel.value = index
    shadowOf(wheel).onValueChangeListener.onValueChange(wheel, old, index)
}

/** A whole and a tenths wheel set (with no listener told) to show the whole length [whole], as "100" for "100.0". */
fun setWholeLength(wholeWheel: NumberPickerView, tenths: NumberPickerView, whole: String) {
    wholeWheel.value = wholeWheel.displayedValues.indexOf(whole)
    tenths.value = 0
}

/** The length a whole and a tenths wheel show, as "39.4". */
fun shownLength(whole: NumberPickerView, tenths: NumberPickerView) = whole.contentByCurrValue + "." + tenths.contentByCurrValue

/** The floats the body store writes while [action] runs (a value and its time share one hidden key, so the value
 *  can't be read back after). */
fun floatsTheBodyStoreWrites(action: () -> Unit): List<Float> {
    val written = mutableListOf<Any?>()
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key -> written += prefs.all[key] }
    WorkoutProgress2.preferences.registerOnSharedPreferenceChangeListener(listener)
    action()
    WorkoutProgress2.preferences.unregisterOnSharedPreferenceChangeListener(listener)
    return written.filterIsInstance<Float>()
}
