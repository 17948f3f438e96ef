/*
 * Preference objects extend this to get a Kotpref model stored under prefsName, plus the
 * SyncedPrefs calls, whose preferences, context and commit default come from KotprefModel. The
 * ResPref helpers only forward to Kotpref's delegates that take a string-resource key, so each
 * key's text lives in the resources.
 */
package prefs

import android.content.Context
import androidx.annotation.StringRes
import com.chibatching.kotpref.KotprefModel
import dradavia.femalefitness.womenworkout.loseweight.App

/**
 * Base of the app's preference objects: a Kotpref model whose file is [prefsName], with delegates keyed
 * by a string resource (the *ResPref forms) beside Kotpref's own; cacheWithCommit writes with commit().
 */
abstract class PrefsBase : KotprefModel(), SyncedPrefs {

    abstract val prefsName: String

    /**
     * Kotpref names the preference file after kotprefName, so two subclasses with the same
     * prefsName share one file.
     */
    override val kotprefName: String
        get() = prefsName

    fun appContext(): Context? = App.appContext()

    fun isMainProcess(): Boolean = App.isMainProcess()

    protected fun booleanResPref(default: Boolean, @StringRes key: Int, cacheWithCommit: Boolean = false) =
        booleanPref(default, key, cacheWithCommit)

    protected fun intResPref(default: Int, @StringRes key: Int, cacheWithCommit: Boolean = false) =
        intPref(default, key, cacheWithCommit)

    protected fun longResPref(default: Long, @StringRes key: Int, cacheWithCommit: Boolean = false) =
        longPref(default, key, cacheWithCommit)

    /** A JSON text kept as a string. */
    protected fun jsonResPref(default: String, @StringRes key: Int, cacheWithCommit: Boolean = false) =
        stringPref(default, key, cacheWithCommit)
}
