/*
 * Handles a tap on a day in the project's day list, given the day's position. Position -1 shows a
 * locked-day notice and stops, unless AppSp.debug2 is set. A valid position whose DayVo has an
 * empty action list is saved as complete and the list is refreshed, with no workout started. Every
 * other case passes the workout id and the position to WorkoutLauncher.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import androidx.lifecycle.data.vo.DayVo
import androidx.lifecycle.helper.utils.WorkoutProgressSp
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.DayClickCallback as OnPositionClickListener
import app.strings.StringDecoder
import snackbar.SnackbarUtil as ToastHelper
import utils.WorkoutLauncher
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp

class DayClickListener(val activity: ProjectDetailActivity) : OnPositionClickListener {
    override fun onClick(position: Int) {
        // With AppSp.debug2 set, -1 skips the notice and falls through to the launch below with
        // position -1.
        if (position == -1) {
            if (!AppSp.debug2) {
                ToastHelper.show(
                    activity,
                    activity.binding.layoutContent,
                    activity.getString(R.string.lw_lock_tip2),
                    R.drawable.icon_toast_notice,
                    null
                )
                return
            }
        }
        if (position >= 0 && position < ProjectDetailActivity.getDays(activity).size) {
            val dayVo = ProjectDetailActivity.getDays(activity)[position] as DayVo?
            // A day without actions is marked as done right away
            if (dayVo != null && dayVo.dayList?.size == 0) {
                WorkoutProgressSp.saveProgress(activity.workoutId, position, 1, 1)
                ToastHelper.show(
                    activity,
                    activity.binding.layoutContent,
                    activity.getString(R.string.lw_workout_complete)
                )
                activity.refreshDays()
                return
            }
        }


        WorkoutLauncher.launch(
            activity,
            activity.workoutId,
            position,
            StringDecoder.decode("IG0=", "OoAGZ221")
        )
    }
}
