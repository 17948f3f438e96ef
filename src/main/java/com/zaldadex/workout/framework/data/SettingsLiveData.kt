/*
 * One app-wide MutableLiveData<Boolean>: whoever changes a setting sets a value, and every
 * observer of get() is notified.
 */
package com.zaldadex.workout.framework.data

import androidx.lifecycle.MutableLiveData

/** Tells the settings list that a setting changed, so that it shows the rows anew. */
class SettingsLiveData private constructor() : MutableLiveData<Boolean>() {
    companion object {
        private val instance = SettingsLiveData()

        @JvmStatic
        fun get(): SettingsLiveData = instance
    }
}
