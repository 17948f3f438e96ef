/*
 * Shows a sheet for picking an exercise video's playback speed, sliding it in over a dimmed
 * background and out again on back or cancel. A fragment opens it through start with a speed
 * parameter, which also keys VideoSpeedHelper and the player view. The stored speed seeds
 * playbackSpeed, the picker changes it and re-asks the player, and save stores it and returns it
 * to the caller. The state field orders closing: the exit animation must end before the base back
 * handling runs. Rotation is handled in place by reapplying both layouts' constraints.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.appcompat.widget.picker.NumberPickerView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import base.ActivityHolder
import com.zaldadex.exercisevideodownloader.ExercisePlayView
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import app.listeners.UiUtils
import support.LocaleResolver
import config.FeatureFlags
import screenfit.ScreenFitHelper
import startup.ActivityStartup
import app.strings.StringDecoder
import dradavia.femalefitness.womenworkout.loseweight.R

class VideoSpeedActivity : ActivityHolder() {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_SPEED_PARAM: String =
            StringDecoder.decode("", "")
        private val EXTRA_AUTO_PLAY_PARAM: String =
            StringDecoder.decode("", "")

        /**
         * Delivers its result to the fragment's onActivityResult under requestCode. It does
         * nothing if the fragment is not added, and turns off the system transition because the
         * sheet animates itself.
         */
        fun start(
            fragment: Fragment,
            requestCode: Int,
            speedParam: Int,
            autoPlayParam: Boolean
        ) {
            if (fragment.isAdded) {
                val intent = Intent(fragment.activity, VideoSpeedActivity::class.java)
                intent.putExtra(EXTRA_SPEED_PARAM, speedParam)
                intent.putExtra(EXTRA_AUTO_PLAY_PARAM, autoPlayParam)
                fragment.startActivityForResult(intent, requestCode, null)
                fragment.activity?.overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * Read from the intent on first use; a missing extra gives 0.
     */
    private val speedParam: Int by lazy { intent.getIntExtra(EXTRA_SPEED_PARAM, 0) }

    private val autoPlayParam: Boolean by lazy { intent.getBooleanExtra(EXTRA_AUTO_PLAY_PARAM, false) }

    lateinit var rootLayout: ConstraintLayout

    lateinit var subPage: View

    lateinit var cancelButton: TextView
    lateinit var saveButton: TextView
    lateinit var titleView: TextView

    lateinit var speedPicker: NumberPickerView

    lateinit var videoView: ExercisePlayView


    override fun getLayoutId(): Int {
        return R.layout.activity_video_speed
    }

    override fun setupViews() {
        rootLayout = findViewById(R.id.ly_root)
        subPage = findViewById(R.id.ly_activity_video_speed_sub_page)
        videoView = subPage.findViewById(R.id.action_video)
        cancelButton = subPage.findViewById(R.id.btn_cancel)
        saveButton = subPage.findViewById(R.id.btn_save)
        speedPicker = subPage.findViewById(R.id.speed_picker)
        titleView = subPage.findViewById(R.id.tv_title)
        ActivityStartup.apply(this)
        LocaleResolver.applyLocale(this)
        UiUtils.setTransparentStatusBarStyle(this, true)
        ScreenFitHelper.apply(this)
        UiUtils.setTransparentStatusBarEmui(this)

        // Starts from the speed stored for this parameter; the save button compares against the
        // same stored value.
        playbackSpeed = VideoSpeedHelper.getSpeed(getSpeedParamValue())

        // Dim the background while the sub page slides in
        val valueAnimator = ValueAnimator.ofInt(0, (255 * 50) / 100)
        // The alpha runs from 0 to (255 * 50) / 100 = 127 in integer math, about half-opaque
        // black, over 300 ms; onBackPressed runs the same range backwards.
        valueAnimator.duration = 300
        valueAnimator.addUpdateListener {
            rootLayout.setBackgroundColor(Color.argb(it.getAnimatedValue() as Int, 0, 0, 0))
        }
        valueAnimator.start()
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Setting y a full screen height down puts the sheet off the bottom edge, and
            // animating translationY to 0 returns it to its laid-out place; landscape does the
            // same from the right edge.
            subPage.y = resources.displayMetrics.heightPixels.toFloat()

            subPage.visibility = View.VISIBLE
            subPage.animate()
                .translationY(0f)
                .setDuration(300)
                .start()
        } else {
            subPage.x = resources.displayMetrics.widthPixels.toFloat()
            subPage.visibility = View.VISIBLE
            subPage.animate()
                .translationX(0f)
                .setDuration(300)
                .start()

        }

        // Clips the sheet's children, the video included, to the shape of its background.
        subPage.outlineProvider = ViewOutlineProvider.BACKGROUND
        subPage.clipToOutline = true

        videoView.downloadIfMissing(getSpeedParamValue(), playbackSpeed)

        // Picker value i maps to speeds[i], and index 5 is 1.0.
        val speeds = floatArrayOf(.5f, .6f, .7f, .8f, .9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f)
        speedPicker.setOnValueChangedListener(
            NumberPickerView.OnValueChangeListener { picker, oldVal, newVal ->
                playbackSpeed = speeds[newVal]
                // The player call is deferred to the video view's next animation frame instead of
                // running inside the picker callback.
                ViewCompat.postOnAnimation(videoView) {
                    videoView.downloadIfMissing(
                        getSpeedParamValue(),
                        playbackSpeed
                    )
                }
            })
        // Posted so the picker is set after setup returns. Floats are matched exactly: a stored
        // 1.3 selects index 8, while a speed not in the list leaves index 5, the 1.0 entry.
        Handler(Looper.getMainLooper()).post {
            var index = 5
            for (i in speeds.indices) {
                if (playbackSpeed == speeds[i]) {
                    index = i
                    break
                }
            }
            speedPicker.setValue(index)

        }
        titleView.text = getString(R.string.lw_video_speed)
        cancelButton.setOnClickListener { onBackPressed() }
        saveButton.setOnClickListener {
            // An unchanged speed closes without setResult, so the caller gets the default canceled
            // result. A changed one is saved under this parameter and returned as a float under
            // EXTRA_SPEED_PARAM. Setting state first makes onBackPressed ignore presses while
            // finishing.
            if (playbackSpeed == VideoSpeedHelper.getSpeed(getSpeedParamValue())) {
                state = STATE_ANIMATING_OUT
                finish()
            } else {
                VideoSpeedHelper.saveSpeed(getSpeedParamValue(), playbackSpeed)
                val intent = Intent()
                intent.putExtra(EXTRA_SPEED_PARAM, playbackSpeed)
                setResult(Activity.RESULT_OK, intent)
                state = STATE_ANIMATING_OUT
                finish()
            }
        }
    }

    /**
     * Currently chosen speed; it is 1f only until setupViews loads the stored one.
     */
    var playbackSpeed: Float = 1f

    fun getSpeedParamValue() = speedParam

    // Back press state: 0 while shown, then closing animation, then closed
    val STATE_ANIMATING_OUT = 1
    val STATE_CLOSED = 2
    /**
     * Only 0 lets onBackPressed start the exit animation; the save button jumps straight to
     * STATE_ANIMATING_OUT.
     */
    var state = 0

    /**
     * Child visibilities by view id, refilled before each constraint reapply; entries from earlier
     * rotations stay and are overwritten by matching id.
     */
    var rootVisibilities: MutableMap<Int, Int> = mutableMapOf()
    var subPageVisibilities: MutableMap<Int, Int> = mutableMapOf()
    /**
     * A lookup that finds no view throws on the assignment, and the catch prints it and carries on
     * with the next entry.
     */
    fun restoreVisibilities(visibilities: Map<Int, Int>, viewGroup: ViewGroup) {
        for ((id, visibility) in visibilities) {
            try {
                viewGroup.findViewById<View>(id).visibility = visibility
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Records only direct children, the ones ConstraintSet.applyTo sets visibility on; children
     * without an id all share the NO_ID key, so the last of them wins.
     */
    fun saveVisibilities(visibilities: MutableMap<Int, Int>, viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val childView = viewGroup.getChildAt(i)
            val id = childView.id
            visibilities[id] = childView.visibility
        }
    }

    /**
     * Suppresses the system exit transition on every finish path, matching the zero transition
     * used on entry.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * From state 0 this fades the overlay from 127 to 0 and slides the sheet a full screen height
     * down, or a width right in landscape. Only when that ends does it mark CLOSED and call the
     * base back handling. Presses during the animation match neither branch and do nothing.
     */
    override fun onBackPressed() {
        if (state == STATE_CLOSED) {
            super.onBackPressed()
        } else {
            if (state == 0) {
                state = STATE_ANIMATING_OUT
                val valueAnimator = ValueAnimator.ofInt((255 * 50) / 100, 0)
                valueAnimator.duration = 300
                valueAnimator.addUpdateListener {
                    rootLayout.setBackgroundColor(Color.argb(it.getAnimatedValue() as Int, 0, 0, 0))

                }
                valueAnimator.start()

                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    subPage.animate()
                        .translationY(resources.displayMetrics.heightPixels.toFloat())
                        .setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                state = STATE_CLOSED
                                super@VideoSpeedActivity.onBackPressed()
                            }
                        })
                        .start()
                } else {
                    subPage.animate()
                        .translationX(resources.displayMetrics.widthPixels.toFloat())
                        .setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                state = STATE_CLOSED
                                super@VideoSpeedActivity.onBackPressed()
                            }
                        })
                        .start()
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Copies the new orientation and the FeatureFlags locale into the activity's resources
        // before the base call, so the layouts cloned below resolve against them.
        resources.configuration.orientation = newConfig.orientation
        resources.configuration.locale = FeatureFlags.locale
        resources.updateConfiguration(
            resources.configuration,
            resources.displayMetrics
        )

        super.onConfigurationChanged(newConfig)

        // Reapply both layouts for the new orientation, keeping the children's visibility
        saveVisibilities(rootVisibilities, rootLayout)
        // clone reads constraints, visibility included, from the layout resource, and applyTo
        // overwrites the live children with them, so visibilities are saved before and put back
        // after.
        var constraintSet = ConstraintSet()
        constraintSet.clone(this, R.layout.activity_video_speed)
        constraintSet.applyTo(rootLayout)

        restoreVisibilities(rootVisibilities, rootLayout)


        saveVisibilities(subPageVisibilities, subPage as ConstraintLayout)
        constraintSet = ConstraintSet()
        constraintSet.clone(this, R.layout.activity_video_speed_sub_page)
        constraintSet.applyTo((subPage as ConstraintLayout))

        restoreVisibilities(
            subPageVisibilities,
            subPage as ConstraintLayout
        )

        try {
            // Posted to the view so resizing runs after this method returns, not in the middle of
            // the constraint change.
            videoView.post { videoView.resizeViews() }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        videoView.resetView()

    }

    override fun onResume() {
        super.onResume()
        // The player resumes here but pauses only in onStop, not in onPause, so it keeps playing
        // while the activity is paused but still visible.
        videoView.resume()

    }

    override fun onStop() {
        super.onStop()
        videoView.pause()

    }
}
