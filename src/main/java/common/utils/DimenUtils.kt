package common.utils

import android.content.Context
import app.listeners.AppUtils
import com.workout.process.event.FinishEvent2
import org.greenrobot.eventbus.EventBus
import common.display.dimen.ext.android.utils.DimenUtils as Dimens

/**
 * The app's info page's helpers (MyInfoFragment): dp in pixels, the screen's height where its panel slides from,
 * and, once its panel is down, leaving the page, as the workout screen's pages leave their info page (FinishEvent2).
 */
object DimenUtils {
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = Dimens.dp2px(context, dp)

    @JvmStatic
    fun getScreenHeight(context: Context?): Float = if (context == null) 0f else AppUtils.getScreenHeight(context).toFloat()

    @JvmStatic
    fun resetState() {
        EventBus.getDefault().post(FinishEvent2())
    }
}
