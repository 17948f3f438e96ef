/*
 * The steps must run in this order: provider and callback are placed on LoginManager before
 * startSignIn, because the outcome comes back later through LoginManager.listener and the host
 * activity's onActivityResult, both of which go through that shared LoginManager state.
 */
package com.fitness.workout.account

import android.app.Activity
import login.GoogleLoginProvider
import login.LoginAuthException
import login.LoginCallback
import login.LoginManager
import login.ProgressDialogShower

/**
 * Starts a sign-in for the login sheet: a Google provider becomes LoginManager's one attempt, shows its
 * progress dialog before it signs in at Firebase, and its outcome reaches the callback through
 * LoginManager's listener. The host activity hands its onActivityResult to LoginManager.currentProvider.
 * The app holds no Facebook provider: that choice answers with an error.
 */
object LoginService {
    fun login(activity: Activity, type: LoginType, callback: LoginCallback) {
        // A non-Google type returns here, before LoginManager's provider or callback is replaced,
        // so an attempt already under way keeps its state.
        if (type != LoginType.GOOGLE) {
            callback.onError(LoginAuthException("no $type sign-in in this app"))
            return
        }
        val provider = GoogleLoginProvider()
        provider.beforeSignIn = ProgressDialogShower
        // Each login replaces the previous provider and callback, so only the latest attempt is
        // answered.
        LoginManager.currentProvider = provider
        LoginManager.callback = callback
        provider.startSignIn(activity, LoginManager.listener)
    }
}
