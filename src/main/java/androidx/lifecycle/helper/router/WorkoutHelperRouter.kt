/*
 * Declares the navigation calls this module offers through RouterService; each @Arg string is the
 * key a parameter is passed under, and the keys of launchActionInfo are the same extra names
 * ActionInfoActivity reads.
 */
package androidx.lifecycle.helper.router

import android.content.Context
import android.content.Intent
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.WorkoutVo
import androidx.lifecycle.helper.ui.ActionInfoActivity
import router.RouterService
import routing.Arg
import routing.Route

/**
 * 该模块的路由定义
 */
interface WorkoutHelperRouter : RouterService {
    fun getExerciseIntent(
        context: Context,
        @Arg("workout_id") type: Long,
        @Arg("workout_day") workoutDay: Int
    ): Intent

    fun launchMain(context: Context, @Arg("main_from_page") page: String)

    /**
     * Bound to ActionInfoActivity, which closes at once unless both values arrive as the expected
     * serializable types.
     */
    @Route(ActionInfoActivity::class)
    fun launchActionInfo(
        context: Context,
        @Arg("workout_data") workoutVo: WorkoutVo,
        @Arg("action_data") actionVo: ActionListVo
    )
}
