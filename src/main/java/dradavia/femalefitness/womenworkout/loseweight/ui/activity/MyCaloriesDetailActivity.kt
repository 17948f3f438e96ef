/*
 * Fills in the calories detail screen with the app's own data: the time span starts at the date of
 * today's record, calorie totals are summed per week range, and back navigation opens the main
 * screen.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.app.dly.detail.calories.CaloriesDetailActivity
import dateutil.DateKeyUtil
import navigation.ActivityUtil
import app.strings.StringDecoder
import app.timeutil.DateUtils
import dradavia.femalefitness.womenworkout.loseweight.ui.MainActivity

class MyCaloriesDetailActivity : CaloriesDetailActivity() {

  /**
   * Returns 0 when there is no record or its date is 0; otherwise the date key is turned into
   * calendar milliseconds.
   */
  override fun getTimeSpan(): Long {
    val todayData = com.bumptech.glide.f_2.e(this)
    val mDate = todayData?.mDate ?: 0L
    if (mDate == 0L) {
      return 0L
    }
    return DateKeyUtil.toCalendar(mDate).timeInMillis
  }

  /**
   * The midpoint of the range picks the weeks. Each range's record totals are summed, for example
   * records of 120 and 80 give 200, and a range with no list gives 0.
   */
  override fun getCalorieSeries(startDate: Long, endDate: Long): List<Float> {
    val weekDate = (startDate + endDate) / 2
    StringDecoder.decode("", "")

    val dates = DateUtils.getWeekRanges(weekDate)

    val calories = arrayListOf<Float>()

    dates.forEach {
      val list = com.bumptech.glide.f_2.d(this, DateKeyUtil.toDateKey(it.start), DateKeyUtil.toDateKey(it.end))
      if (list != null) {
        var value = 0f
        list?.forEach {
          it?.run {
            value += totalCalorie.toFloat()
          }
        }
        calories.add(value)
      } else {
        calories.add(0f)
      }
    }

    return calories
  }

  /**
   * Opens the main screen with one extra whose value is 1.
   */
  override fun backToMain() {
    ActivityUtil.startActivity(this, MainActivity::class.java, StringDecoder.decode("", "") to 1)
  }

}
