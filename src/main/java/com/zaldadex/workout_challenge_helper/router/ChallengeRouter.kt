/*
 * A router service contract with one call that starts the main screen for a named origin page. The
 * other calls build Intents for the exercise, settings, quit, finish and repeat screens.
 * Parameters marked with ParamName are tagged with the given names.
 */
package com.zaldadex.workout_challenge_helper.router

import android.content.Context
import android.content.Intent
import router.RouterService
import routing.Arg as ParamName

interface ChallengeRouter : RouterService{

    fun launchMain(context: Context, @ParamName("main_from_page") fromPage: String)
    fun getExerciseIntent(context: Context, @ParamName("workout_id") workId: Long, @ParamName("workout_day") workDay: Int): Intent
    fun getChallengeSettingIntent(context: Context): Intent
    fun getChallengeQuitIntent(context: Context): Intent
    fun getChallengeFinishIntent(context: Context): Intent
    fun getChallengeAgainIntent(context: Context): Intent



}
