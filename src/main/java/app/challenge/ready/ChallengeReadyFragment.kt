/*
 * Shows a challenge's ready screen. The challenge id comes from the fragment arguments, and the id
 * and its challenge info are each computed once and cached. setupViews plays the exercise video,
 * fills the title and tip, and for two ids shows a how-to line that ends in an icon. For those ids
 * it also posts a runnable once, guarded by a ChallengeSettings flag. It then wires the click
 * listeners and logs a show event.
 */
package app.challenge.ready

import android.text.SpannableString
import android.widget.TextView
import androidx.appcompat.widget.actionplayview.ActionPlayView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.data.vo.ActionFrames
import app.fitness.workout.core.span.IconSpan as DrawableSpan
import challenge.viewmodel.ChallengeIdFactory
import challenge.viewmodel.EmptyChallengeViewModel
import com.google.gson.internal.c_2
import exercise.video.ExercisePlayer
import app.integrity.IntegrityChecker as ChallengeEventHelper
import app.ui.clicks.MultiClickListener
import app.ui.clicks.StepClickListener
import analytics.AnalyticsHolder
import s8.ChallengeSettings
import dradavia.femalefitness.womenworkout.loseweight.R
import base.BaseFragment
import binding.bindView as viewById

class ChallengeReadyFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_challenge_ready
    }

    /**
     * The ViewModel is scoped to the host activity and built through a factory keyed by the
     * challenge id. Reading its value before the fragment is attached throws through activity!!.
     */
    @JvmField
    val challengeViewModel = lazy {
        val activity = this.activity!!
        ViewModelProvider(
                activity,
                ChallengeIdFactory(getChallengeId())
        ).get(EmptyChallengeViewModel::class.java)
    }


    /**
     * Falls back to 0L when there are no arguments or no such key. setupViews treats 0L as having
     * no challenge.
     */
    private val challengeIdLazy by lazy {
        arguments?.getLong("ARG_CHALLENGE_ID") ?: 0L
    }

    fun getChallengeId() = challengeIdLazy

    /**
     * Needs an attached activity the first time it is read. After that the cached result is
     * reused.
     */
    private val challengeInfoLazy by lazy {
        c_2.a(activity!!, getChallengeId())
    }

    private val tvStart by viewById<TextView>(R.id.tv_start)

    fun getChallengeInfo() = challengeInfoLazy

    private val tvHowTo by viewById<TextView>(R.id.tv_how_to)

    /** The how-to text, for the posted runnables that open its sheet. */
    fun getTvHowTo2() = tvHowTo
    private val tvTip by viewById<TextView>(R.id.tv_tip)
    private val tvTitle by viewById<TextView>(R.id.tv_title)
    private val videoPlayerView by viewById<ActionPlayView>(R.id.video_player_view)


    /**
     * Stays null unless setupViews ran while the fragment was added.
     */
    private var actionPlayer: ExercisePlayer? = null
    override fun onCleanup() {
        //NA
    }

    override fun setupViews() {
        // Returning here also skips the click listeners and the analytics event.
        if (getChallengeId() == 0L) return
        if (isAdded) {
            actionPlayer = ExercisePlayer(activity!!)
            actionPlayer?.bindView(videoPlayerView)
            actionPlayer?.isSetStartFrame = false
            // Only actionId is set, from the challenge's exercise id. The frame map is left empty.
            val actionFrames = ActionFrames(emptyMap()).apply {
                actionId = getChallengeInfo().exerciseId
            }
            actionPlayer?.loadVideo(actionFrames)
        }

        val challengeInfo = getChallengeInfo()
        tvTitle.text = challengeInfo.challengeName
        tvTip.text = challengeInfo.challengeTip

        // set tv how; only these two challenges show the hint
        if (isAdded) {
            if (getChallengeId() == 600002L || getChallengeId() == 600003L) {
                tvHowTo.isVisible = true
                val imageSize = resources.getDimensionPixelSize(R.dimen.dp_16)
                val drawable = resources.getDrawable(R.drawable.icon_challenge_exe_question)
                drawable.setBounds(0, 0, imageSize, imageSize)
                val imageSpan = DrawableSpan(drawable)
                // The text ends with two spaces so that the icon span can cover the last one. For
                // example, "abc  " has length 5, so the span covers index 4 and one visible space
                // stays before the icon.
                val spanTxt = "${getString(2131820963)}  "
                val lastPos = spanTxt.length
                val spannableString = SpannableString(spanTxt)
                spannableString.setSpan(imageSpan, lastPos - 1, lastPos, 1)
                tvHowTo.text = spannableString
                // the hint is posted only the first time for each challenge
                if (getChallengeId() == 600003L) {
                    if (ChallengeSettings.isClickedDrinkAd.not()) {
                        // The flag is set right after posting, not when the runnable runs. The
                        // post happens only while the flag is still false.
                        tvHowTo.post(DrinkSetupRunnable(this, 0))
                        ChallengeSettings.isClickedDrinkAd = true
                    }
                }
                if (getChallengeId() == 600002L) {
                    if (ChallengeSettings.isClickFinishAd.not()) {
                        tvHowTo.post(AdViewRunnable(this, 0))
                        ChallengeSettings.isClickFinishAd = true
                    }
                }
            } else {
                tvHowTo.isVisible = false
            }
        }
        // These run whether or not the fragment was added, once a non-zero id got past the first
        // check.
        tvStart.setOnClickListener(MultiClickListener(this, 3))
        tvHowTo.setOnClickListener(StepClickListener(this, 3))
        val eventValue = ChallengeEventHelper.getEventValue(getChallengeId())
        // The value is derived from the challenge id. Nothing is logged when no logger is held.
        AnalyticsHolder.logger?.logEvent("chl_ready_show", eventValue)

    }


    companion object
}
