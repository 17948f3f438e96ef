/*
 * Kotpref base whose file name comes from prefName(). The extra overloads take an autoInflate
 * flag, drop it, and pass the rest to Kotpref's delegates.
 */
package app.timeutil

import androidx.annotation.StringRes
import com.chibatching.kotpref.KotprefModel
import prefs.SyncedPrefs

/**
 * Base of a Kotpref preference object whose file is [prefName], with the delegate forms its subclasses call
 * with autoInflate (a Kotpref value is read when it is first asked for, so the flag changes nothing) and
 * floats keyed by a string resource (resFloatPref).
 */
abstract class PrefModel : KotprefModel(), SyncedPrefs {

    abstract fun prefName(): String

    override val kotprefName: String
        get() = prefName()

    /**
     * The default is always false; commitByDefault is passed through and chooses commit over apply
     * for writes.
     */
    protected fun booleanPref(key: String, commitByDefault: Boolean, autoInflate: Boolean) =
        booleanPref(false, key, commitByDefault)

    /**
     * JvmName gives this overload its own JVM method name, separate from Kotpref's intPref.
     */
    @JvmName("intPrefInflated")
    protected fun intPref(default: Int, key: String, autoInflate: Boolean) = intPref(default, key)

    /**
     * The key is a string resource id, which Kotpref resolves to the stored key.
     */
    protected fun resFloatPref(default: Float, @StringRes key: Int, autoInflate: Boolean) = floatPref(default, key)
}
