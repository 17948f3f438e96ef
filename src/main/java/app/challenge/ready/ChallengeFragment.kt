/*
 * Runs one challenge screen. It picks a layout by challenge type and by whether earlier records
 * exist, binds that layout's text views, and reacts to callbacks from a ChallengeProgressView.
 * Each count or timer tick reaches onCountChanged, which updates the counter, reveals the finish
 * control, plays a sound, reports the increment to the view model and logs text every ten units.
 * Record-status changes arrive through onStatusChanged. The activity-scoped view model's three
 * LiveData streams are observed from onViewCreated, and stopChallenge tears down the progress
 * view's timer and hands the final count and start time to that view model.
 */
package app.challenge.ready

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import challengeaction.ChallengeAction
import analytics.AnalyticsHolder
import app.history.DebugClickListener
import app.history.DialogClickListener
import app.integrity.IntegrityChecker
import app.listeners4.FadeUpdateListener
import app.listeners4.LoadingObserver
import app.sound.SoundPlayer
import app.sound.StepSensorListener
import app.timeutil.DateUtils
import base.BaseFragment
import binding.bindView
import challenge.viewmodel.ChallengeViewModel2
import challenge.viewmodel.ChallengeViewModelFactoryWithInfo
import com.zaldadex.workout_challenge_helper.model.ChallengeType
import com.zaldadex.workout_challenge_helper.views.ChallengeProgressView
import com.google.gson.internal.c_2
import listener.ChallengeStatusListener
import challenge.ProgressStatus as RecordStatus
import time.TimeFormatter
import dradavia.femalefitness.womenworkout.loseweight.R

class ChallengeFragment : BaseFragment(), ChallengeStatusListener {

  var newRecordText: TextView? = null
  var challengeTitleText: TextView? = null
  var challengeInfoText: TextView? = null
  var countText: TextView? = null
  @JvmField var longPressText: TextView? = null
  var tipText: TextView? = null
  var clickView: View? = null
  var longPressForegroundView: View? = null
  @JvmField var longPressBackgroundView: View? = null
  @JvmField var vibrator: Vibrator? = null
  /**
   * Read only by updateCountText: while this is false, a zero count on a long-press challenge
   * shows the challenge name instead of a number.
   */
  @JvmField var countStarted: Boolean = false
  // Sensor listener variable.
  @JvmField var sensorListener: StepSensorListener? = null
  @JvmField var sensorTime: Long = 0
  var finishText: TextView? = null
  var howToFindText: TextView? = null

  /**
   * The view model is scoped to the activity, so the factory and its challengeInfo are used only
   * when no instance exists there yet. Later fragments in the same activity get that first
   * instance back. Reading this before the fragment is attached throws on activity!!.
   */
  val viewModel: ChallengeViewModel2 by lazy {
    ViewModelProvider(activity!!, ChallengeViewModelFactoryWithInfo(activity!!, challengeInfo)).get(
      ChallengeViewModel2::class.java)
  }
  val mainHandler = Handler(Looper.getMainLooper())

  val viewChallenge: ChallengeProgressView by bindView(R.id.view_challenge)
  val lyRootContainer: FrameLayout by bindView(R.id.ly_root_container)

  override fun getLayoutId(): Int = R.layout.layout_blank

  /**
   * Registers the accelerometer listener for sensor challenges and observes the view model.
   */
  override fun onViewCreated() {
    // Only sensor-count challenges get a listener, so a non-null sensorListener later tells
    // onPause and onResume whether there is anything to unregister or re-register.
    if (isAdded) {
      if (challengeInfo.type == ChallengeType.EXERCISE_COUNT_SENSOR) {
        sensorListener = StepSensorListener(activity, ViewRefreshRunnable(this))
        StepSensorListener.sensorManager.registerListener(sensorListener,
          StepSensorListener.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
          SensorManager.SENSOR_DELAY_GAME)
      }
    }

    // Observers are bound to the view lifecycle, so they are dropped when the view is destroyed
    // even if the fragment itself survives.
    viewModel.messageLiveData.observe(this.viewLifecycleOwner, FadeUpdateListener(this))
    viewModel.completeLiveData.observe(this.viewLifecycleOwner, AdCallbackAdapter(this))
    viewModel.loadingLiveData.observe(this.viewLifecycleOwner, LoadingObserver(this))
  }

  /**
   * Falls back to 0 when no arguments were set, and a zero id makes inflateChallengeView skip all
   * view binding and listener setup.
   */
  val challengeId by lazy {
    arguments?.getLong("ARG_CHALLENGE_ID") ?: 0L
  }

  val challengeInfo by lazy {
    c_2.a(activity!!, challengeId)
  }

  /**
   * Passed to the view model on stop. For count challenges it is reset on every positive count, so
   * it then holds the time of the latest count rather than the screen's creation.
   */
  @JvmField var startTime = System.currentTimeMillis()

  override fun inflateChallengeView() {
    val recordData: List<Int> = viewModel.recordListLiveData.getValue() ?: arrayListOf()

    var layoutId = 0

    // With no saved records the "first time" layouts are used. For example, an empty list with an
    // EXERCISE_TIMER challenge inflates fragment_challenge_timer_first_time.
    if (recordData.isEmpty()) {
      layoutId = when (challengeInfo.type) {
        ChallengeType.LONG_PRESS -> R.layout.fragment_challenge_long_press_first_time
        ChallengeType.EXERCISE_TIMER -> R.layout.fragment_challenge_timer_first_time
        ChallengeType.EXERCISE_COUNT,
        ChallengeType.EXERCISE_COUNT_SENSOR -> R.layout.fragment_challenge_count_first_time
      }
    } else {
      layoutId = when (challengeInfo.type) {
        ChallengeType.LONG_PRESS -> R.layout.fragment_challenge_long_press
        ChallengeType.EXERCISE_TIMER -> R.layout.fragment_challenge_timer
        ChallengeType.EXERCISE_COUNT,
        ChallengeType.EXERCISE_COUNT_SENSOR -> R.layout.fragment_challenge_count
      }
    }

    // Clearing first keeps repeated calls from stacking several inflated layouts inside the
    // container.
    lyRootContainer.removeAllViews()
    LayoutInflater.from(activity).inflate(layoutId, lyRootContainer)

    if (isAdded && challengeId != 0L) {
      // Each lookup searches the whole fragment view. An id missing from the chosen layout yields
      // null, which is why every later use goes through a safe call.
      challengeTitleText = view!!.findViewById(R.id.tv_challenge_title)
      tipText = view!!.findViewById(R.id.tv_tip)
      challengeInfoText = view!!.findViewById(R.id.tv_challenge_info)
      countText = view!!.findViewById(R.id.tv_count)
      finishText = view!!.findViewById(R.id.tv_finish)
      howToFindText = view!!.findViewById(R.id.tv_how_to_find)
      recordStatusText = view!!.findViewById(R.id.tv_record_status)
      recordCountText = view!!.findViewById(R.id.tv_record_count)
      newRecordText = view!!.findViewById(R.id.tv_new_record)
      longPressText = view!!.findViewById(R.id.tv_long_press)
      clickView = view!!.findViewById(R.id.view_click)
      longPressForegroundView = view!!.findViewById(R.id.view_long_press_fg)
      longPressBackgroundView = view!!.findViewById(R.id.view_long_press_bg)

      // One record gives START_TO_BEST and any other size gives START_TO_SECOND_BEST, including
      // zero, though updateRecordStatus ignores an empty list.
      val status = when (recordData.size) {
        1 -> RecordStatus.START_TO_BEST
        else -> RecordStatus.START_TO_SECOND_BEST
      }

      if (isAdded) {
        challengeTitleText?.text = challengeInfo.challengeName
        challengeInfoText?.text = challengeInfo.challengeTip
        tipText?.text = challengeInfo.challengeTip
      }

      if (isAdded) {
        viewChallenge.setChallenge(recordData, DateUtils.isTimerBased(challengeInfo.type))
        viewChallenge.statusListener = this
      }

      // Starting at zero means a long-press challenge first shows its name in the smaller text
      // size instead of "0".
      updateCountText(0)
      updateRecordStatus(status, recordData)

      // 初始化界面上的点击事件

      if (challengeInfo.type == ChallengeType.EXERCISE_COUNT) {
        clickView?.setOnClickListener(DebugClickListener(this, 2))
      }

      finishText?.setOnClickListener(ClickHandler(this, 0))

      howToFindText?.setOnClickListener(DialogClickListener(this, 2))

      if (isLongPressType) {
        longPressForegroundView?.setOnTouchListener(ChallengeTouchListener(this))
      }
    }

    // Posting delays the runnable until the progress view has been laid out.
    if (challengeInfo.type == ChallengeType.EXERCISE_TIMER) {
      viewChallenge.post(SlideInRunnable(this, 0))
    }

    // Count and timer challenges hide the finish control until onCountChanged sees the first
    // positive value; long-press challenges leave it as the layout sets it.
    if (challengeInfo.type in arrayOf(ChallengeType.EXERCISE_COUNT,
        ChallengeType.EXERCISE_COUNT_SENSOR,
        ChallengeType.EXERCISE_TIMER)) {
      finishText?.visibility = View.INVISIBLE
    }

    if (challengeInfo.challengeId == 600005L) {
      howToFindText?.visibility = View.VISIBLE
    } else {
      howToFindText?.visibility = View.GONE
    }

    if (challengeInfo.type == ChallengeType.LONG_PRESS) {
      val exerciseName = IntegrityChecker.exerciseName(challengeId)
      AnalyticsHolder.logger?.logEvent("chl_ready_show", exerciseName)
    }
  }

  val isLongPressType: Boolean
    get() = challengeInfo.type == ChallengeType.LONG_PRESS

  fun updateCountText(value: Int) {
    if (!isAdded) {
      return
    }

    // Only the untouched long-press state shows the name. Once counting starts, or for any other
    // type, the size returns to sp_70 and the value is shown as time or as a plain number.
    if (value == 0 && isLongPressType && !countStarted) {
      countText?.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        resources.getDimension(R.dimen.sp_32).toFloat())
      countText?.text = challengeInfo.challengeName.uppercase()
    } else {
      // getDimension returns pixels, so the size must be applied with COMPLEX_UNIT_PX to avoid
      // scaling it a second time.
      if (isLongPressType) countText?.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        resources.getDimension(R.dimen.sp_70))
      countText?.text = if (DateUtils.isTimerBased(challengeInfo.type))
        TimeFormatter.formatTime(
          value)
      else
        value.toString()
    }
  }

  /**
   * The first record is shown for the starting states and the last one after passing the second
   * best. With records [30, 25], START_TO_BEST shows 30 while SECOND_BEST_TO_BEST shows 25.
   * BEST_TO_RECORD swaps both record views for the new-record text.
   */
  fun updateRecordStatus(updateStatuslate: RecordStatus, recordDate: List<Int>) {
    if (isAdded) {
      if (recordDate.isEmpty()) return
      when (updateStatuslate) {
        RecordStatus.START_TO_BEST -> {
          recordStatusText?.text = getString(R.string.lw_best_result)
          updateRecordCount(recordDate.first())
        }
        RecordStatus.START_TO_SECOND_BEST -> {
          recordStatusText?.text = getString(R.string.lw_latest_result)
          updateRecordCount(recordDate.first())
        }
        RecordStatus.SECOND_BEST_TO_BEST -> {
          recordStatusText?.text = getString(R.string.lw_latest_result)
          updateRecordCount(recordDate.last())
        }
        RecordStatus.BEST_TO_RECORD -> {
          recordStatusText?.visibility = View.INVISIBLE
          recordCountText?.visibility = View.INVISIBLE
          newRecordText?.visibility = View.VISIBLE
        }
      }
    }
  }

  var recordStatusText: TextView? = null
  var recordCountText: TextView? = null
  fun updateRecordCount(value: Int) {
    if (!isAdded) {
      return
    }
    recordCountText?.text = if (DateUtils.isTimerBased(challengeInfo.type)) TimeFormatter.formatTime(
      value) else value.toString()
  }

  /**
   * The view model learns of the status before the UI updates. Only the two upgrade statuses play
   * a sound and recolor the finish control.
   */
  override fun onStatusChanged(
    status: RecordStatus, dataList: List<Int>) {
    if (!isAdded) return

    viewModel.handleAction(ChallengeAction.StatusChanged(status))


    if (isAdded) {
      updateRecordStatus(status, dataList)
    }

    when (status) {
      RecordStatus.SECOND_BEST_TO_BEST -> {
        SoundPlayer.playSound(3)
        finishText?.setTextColor(resources.getColor(R.color.challenge_second_best_to_best_color))
      }
      RecordStatus.BEST_TO_RECORD -> {
        SoundPlayer.playSound(2)
        finishText?.setTextColor(resources.getColor(R.color.challenge_best_to_record_color))
      }
      else -> {
      }
    }

  }

  /**
   * The progress is read before the timer is cancelled so the reported count is the one reached at
   * stop time. Any failure during teardown is printed and swallowed.
   */
  fun stopChallenge() {
    try {
      val count: Int = viewChallenge.progress
      viewChallenge.timer?.cancel()
      viewChallenge.timer = null
      viewChallenge.timerTask = null
      viewChallenge.cancelRecordAnimation()
      longPressBackgroundView?.animate()?.cancel()
      longPressBackgroundView?.animate()?.setListener(null)
      viewModel.handleAction(ChallengeAction.Stopped(count, startTime))
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Cancelling stops the endlessly repeating pattern from vibrateFeedback, and unregistering keeps
   * the accelerometer from firing while the screen is paused.
   */
  override fun onPause() {
    super.onPause()
    try {
      vibrator?.cancel()
    } catch (e: Exception) {
      e.printStackTrace()
    }

    if (sensorListener != null) {
      StepSensorListener.sensorManager?.unregisterListener(sensorListener)
    }
  }

  override fun onResume() {
    super.onResume()
    if (sensorListener != null) {
      StepSensorListener.sensorManager?.registerListener(sensorListener,
        StepSensorListener.sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
        SensorManager.SENSOR_DELAY_GAME)
    }
  }

  /**
   * Starts a repeating vibration pattern that runs until the vibrator is cancelled.
   */
  fun vibrateFeedback() {
    if (!isAdded) {
      return
    }
    try {
      if (vibrator == null) {
        vibrator = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
      }
      // Per the Vibrator API, the values alternate wait and vibrate times in milliseconds, and
      // repeat index 0 loops the whole pattern until cancel is called.
      val pattern = longArrayOf(40, 40, 40, 40)
      vibrator?.vibrate(pattern, 0)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }


  override fun onCountChanged(value: Int) {
    if (!isAdded) return
    updateCountText(value)
    // On the first positive value the finish control fades in from transparent over 300 ms; later
    // values skip this because it is already visible.
    if (value > 0 && finishText?.visibility != View.VISIBLE) {
      finishText?.alpha = 0f
      finishText?.visibility = View.VISIBLE
      finishText?.animate()?.alpha(1.toFloat())?.setDuration(300)?.start()
    }
    if (value > 0 && challengeInfo.type in (arrayOf(ChallengeType.EXERCISE_COUNT,
        ChallengeType.EXERCISE_COUNT_SENSOR))) {
      startTime = System.currentTimeMillis()
    }

    if (value > 0) {
      if (DateUtils.isTimerBased(challengeInfo.type)) {
        SoundPlayer.playSound(0)
      } else {
        SoundPlayer.playSound(1)
      }
      viewModel.handleAction(ChallengeAction.CountIncrement)
    }
    // Every tenth unit logs spoken-style text. For a timer at 130 this logs "2", the plural
    // minutes string, "10" and the seconds string. At 60 it logs "1" and the singular minute
    // string, with no seconds. At 40 it logs "40" and the seconds string.
    if (value > 0 && value % 10 == 0) {
      if (DateUtils.isTimerBased(challengeInfo.type)) {
        if (value < 60) {
          AnalyticsHolder.logger?.logText(value.toString())
          AnalyticsHolder.logger?.logText(activity!!.getString(R.string.td_seconds))
        } else {
          val minutes = value / 60
          val seconds = value % 60
          AnalyticsHolder.logger?.logText(minutes.toString())
          if (minutes == 1) {
            AnalyticsHolder.logger?.logText(activity!!.getString(R.string.minute))
          } else {
            AnalyticsHolder.logger?.logText(activity!!.getString(R.string.minutes))
          }
          if (seconds > 0) {
            AnalyticsHolder.logger?.logText(seconds.toString())
            AnalyticsHolder.logger?.logText(activity!!.getString(R.string.td_seconds))
          }
        }
      } else {
        AnalyticsHolder.logger?.logText(value.toString())
      }
    }
  }

  // The names its listeners (ChallengeTouchListener, the click and post dispatchers) read.
  val challengeProgressView: ChallengeProgressView get() = viewChallenge
  /**
   * Exposes the main-thread handler created above under the name its listeners read.
   */
  @JvmField val runnableHandlerMain: Handler = mainHandler
  val challengeId2: Long get() = challengeId

  companion object {
    @JvmField
    val COMPANION = this
  }

}
