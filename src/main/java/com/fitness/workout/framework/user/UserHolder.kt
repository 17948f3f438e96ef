/*
 * One shared LiveData whose value is recomputed from WorkoutDataHelper each time it gains an
 * active observer; between activations it keeps its last value, and only onActive sets it.
 */
package com.fitness.workout.framework.user

import androidx.lifecycle.LiveData
import app.listeners.WorkoutDataHelper

/** Whether a user is signed in, read anew each time a screen that observes it comes into sight. */
class UserHolder private constructor() : LiveData<Boolean>() {
    override fun onActive() {
        value = WorkoutDataHelper.isLoggedIn()
    }

    companion object {
        private val instance = UserHolder()

        @JvmStatic
        fun obtain(): UserHolder = instance
    }
}
