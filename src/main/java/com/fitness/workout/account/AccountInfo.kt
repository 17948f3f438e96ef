/*
 * A static front over WorkoutDataHelper for Java callers. The two methods taking a defaults int
 * follow Kotlin's default-argument form: when its lowest bit is set the fallback passed is ignored
 * and null is used, so getUserName("Guest", 1) passes null and getUserName("Guest", 0) passes
 * "Guest". The e-mail never reaches WorkoutDataHelper, and every platform other than Facebook is
 * reported as Google.
 */
package com.fitness.workout.account

import app.listeners.WorkoutDataHelper
import login.LoginPlatformType

/** The signed-in account as the login sheet shows it (WorkoutDataHelper: the Firebase user and the stored login). */
object AccountInfo {
    @JvmStatic
    fun isLoggedIn(): Boolean = WorkoutDataHelper.isLoggedIn()

    /** The user's name, or [fallback] when signed out (bit 1 of [defaults]: no fallback, Kotlin's default form). */
    @JvmStatic
    fun getUserName(fallback: String?, defaults: Int): String? =
        WorkoutDataHelper.getDisplayName(if (defaults and 1 != 0) null else fallback)

    @JvmStatic
    fun getPhotoUrl(): String = WorkoutDataHelper.getUserPhotoUrl()

    /** The account's e-mail address: the sign-in keeps none, so none, or [fallback] (Kotlin's default form). */
    @JvmStatic
    fun getUserEmail(fallback: String?, defaults: Int): String? = if (defaults and 1 != 0) null else fallback

    @JvmStatic
    fun getLoginType(): LoginType =
        if (WorkoutDataHelper.getLoginPlatformType() == LoginPlatformType.FACEBOOK) LoginType.FACEBOOK else LoginType.GOOGLE
}
