/*
 * Hosts the bottom-sheet screen for choosing a replacement exercise in a workout. `initData`
 * checks the app signature, reads the workout index from the intent and fills a list adapter with
 * the lazily loaded workout. It shows the action currently held by `PlanEditCache` in a header and
 * then slides the content panel up over a fading mask. Tapping a row records the selection and
 * enables the next-action button. Cancel, a mask tap or Back (once the mask is fully shown) run
 * `exitWithAnimation`, which reverses the entrance and finishes the activity.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.animation.Animator
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.data.vo.WorkoutVo
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionNames
import app.effects.FadeUtils as AnimUtils
import app.exercise2.BaseToolbarActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import actions.ActionDataLoader
import databinding.WorkoutReplaceBinding
import com.bumptech.glide.Glide
import integrity.IntegrityCheck
import anim.SimpleAnimatorListener
import options.ActionFragment
import integrity.IntegrityCheck as SignatureCheck
import app.strings.StringDecoder
import app.timeutil.DateUtils
import app.listeners.UiUtils
import app.listeners2.ChallengeClickListener
import binding.bindView
import bindingutil.ViewBindingUtils as RootViews
import planedit.PlanEditCache
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.MyAllReplaceActionsAdapter

class MyWorkoutReplaceActivity : BaseToolbarActivity(), BaseQuickAdapter.OnItemClickListener {
    /**
     * Builds the view binding by locating the root view and then each required child in a fixed
     * order. `id` always holds the id of the view being looked up, so if any lookup returns null,
     * the exception below names that view.
     */
    private val binding: WorkoutReplaceBinding by a_2 { activity: ComponentActivity ->
        val view = RootViews.findRootView("", "", activity, activity)
        var id = R.id.contentLy
        val contentLy = ViewBindings.findChildViewById<View>(view, R.id.contentLy) as ConstraintLayout?
        if (contentLy != null) {
            id = R.id.iv_current_exercise
            val ivCurrentExercise = ViewBindings.findChildViewById<View>(view, R.id.iv_current_exercise) as ImageView?
            if (ivCurrentExercise != null) {
                id = R.id.ly_fragment_container
                val lyFragmentContainer = ViewBindings.findChildViewById<View>(view, R.id.ly_fragment_container) as FrameLayout?
                if (lyFragmentContainer != null) {
                    id = R.id.maskView
                    val maskView: View? = ViewBindings.findChildViewById<View>(view, R.id.maskView)
                    if (maskView != null) {
                        id = R.id.recyclerView
                        val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recyclerView) as RecyclerView?
                        if (recyclerView != null) {
                            id = R.id.title_layout
                            val titleLayout = ViewBindings.findChildViewById<View>(view, R.id.title_layout) as LinearLayout?
                            if (titleLayout != null) {
                                id = R.id.tv_cancel
                                val tvCancel = ViewBindings.findChildViewById<View>(view, R.id.tv_cancel) as AppCompatTextView?
                                if (tvCancel != null) {
                                    id = R.id.tv_current
                                    val tvCurrent = ViewBindings.findChildViewById<View>(view, R.id.tv_current) as TextView?
                                    if (tvCurrent != null) {
                                        id = R.id.tv_current_title
                                        val tvCurrentTitle = ViewBindings.findChildViewById<View>(view, R.id.tv_current_title) as AppCompatTextView?
                                        if (tvCurrentTitle != null) {
                                            id = R.id.tv_group_title
                                            val tvGroupTitle = ViewBindings.findChildViewById<View>(view, R.id.tv_group_title) as TextView?
                                            if (tvGroupTitle != null) {
                                                id = R.id.tv_next
                                                val tvNext = ViewBindings.findChildViewById<View>(view, R.id.tv_next) as AppCompatTextView?
                                                if (tvNext != null) {
                                                    return@a_2 WorkoutReplaceBinding(
                                                        view as ConstraintLayout, contentLy, ivCurrentExercise,
                                                        lyFragmentContainer, maskView, recyclerView, titleLayout,
                                                        tvCancel, tvCurrent, tvCurrentTitle, tvGroupTitle, tvNext
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a child lookup failed. `id` is then the first missing view, and its
        // resource name is appended to the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }
    private val currentTitleView: TextView by bindView(R.id.tv_current_title)

    @JvmField
    var selectedIndex = -1
    private val currentExerciseView: ImageView by bindView(R.id.iv_current_exercise)
    /**
     * Loaded on first access, which happens when `initData` builds the adapter, and reused for
     * every header lookup afterwards.
     */
    val workout: WorkoutVo by lazy {
        ActionDataLoader.getInstance().loadWorkout()
    }
    private lateinit var adapter: MyAllReplaceActionsAdapter

    @JvmField
    var workoutIndex = 0

    override fun getLayoutResId(): Int {
        return R.layout.activity_workout_replace
    }

    override fun setupToolbar() {}

    override fun applyStatusBarInset() {}

    override fun initData() {
        // Verify the app signature before setting up the screen
        try {
            // Takes a fixed slice of the signature string and compares its bytes with the expected
            // bytes. When the current millisecond count is even, only a random-length prefix is
            // checked. When it is odd, the whole array must match. Any mismatch, or any exception
            // such as a too-short signature making `substring` throw, calls `fail()`.
            val signature = IntegrityCheck.getSignature(this).substring(1694, 1725)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = IntegrityCheck.random.nextInt(0, actual.size / 2)
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        IntegrityCheck.fail()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }
        try {
            // Runs the same check a second time over a different slice of the signature, with the
            // same even/odd choice between a prefix check and a full comparison.
            val signature = SignatureCheck.getSignature(this).substring(1048, 1079)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = SignatureCheck.random.nextInt(0, actual.size / 2)
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        SignatureCheck.fail()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }
        UiUtils.setTransparentStatusBarEmui(this)
        intent.getLongExtra(EXTRA_KEY, 0)
        workoutIndex = intent.getIntExtra(EXTRA_KEY, 0)

        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = MyAllReplaceActionsAdapter(workout)
        binding.recyclerView.adapter = adapter
        // Registered as a lifecycle observer so the adapter receives this activity's lifecycle
        // events.
        lifecycle.addObserver(adapter)
        adapter.onItemClickListener = this
        // The header describes the action currently being replaced. If the cache holds no action,
        // or the workout has no exercise entry for its id, the title and image are left as laid
        // out.
        val currentAction = PlanEditCache.currentAction
        currentAction?.run {
            val actionVo = workout?.exerciseVoMap?.get(actionId)
            val actionFrames = workout?.actionFramesMap?.get(actionId)
            actionVo?.run {
                currentTitleView.text = name
                if (TextUtils.equals(currentAction.unit, StringDecoder.decode("", ""))) {
                    val secondString = DateUtils.formatDuration(currentAction.time)
                } else {
                    StringDecoder.decode("", "")
                }
                // The image path is derived from the current action's id and loaded by Glide using
                // the shared option set from `ActionFragment`.
                val actionName = ActionNames.getImagePath(currentAction.actionId)
                val glideUrl = actionName

                val requestBuilder = Glide.with(this@MyWorkoutReplaceActivity).load(glideUrl)
                requestBuilder.apply(ActionFragment.imageOption).into(
                    currentExerciseView
                )
            }
        }

        // Posted to the main looper so the entrance runs after `initData` returns. The panel is
        // first pushed down by the full screen height and then animated to 0 over 300 ms while the
        // mask fades to alpha 1. For a 2000 px tall screen, it starts 2000 px below its resting
        // place.
        Handler(Looper.getMainLooper()).post {
            AnimUtils.fadeTo(binding.maskView, 1f, 300L)
            binding.contentLy.translationY = resources.displayMetrics.heightPixels.toFloat()
            binding.contentLy.animate().translationY(0f).setDuration(300).start()
        }
        // The next-action button's clicks go to a `ChallengeClickListener` built with this
        // activity and the value 2. `onItemClick` makes the button opaque and enabled.
        binding.nvdNextAction.setOnClickListener(ChallengeClickListener(this, 2))
        binding.tvCancel.setOnClickListener {
            exitWithAnimation(true)
        }
        binding.maskView.setOnClickListener {
            exitWithAnimation(true)
        }
    }

    /**
     * Reverses the entrance. The mask fades to 0 and the panel slides down by the screen height
     * over 300 ms. The activity finishes at the end only when `isBack` is true. The listener is
     * cleared afterwards so that later animations on `contentLy` do not call this end handler
     * again.
     */
    fun exitWithAnimation(isBack: Boolean) {
        AnimUtils.fadeTo(binding.maskView, 0f, 300L)
        binding.contentLy.animate()
            .translationY(resources.displayMetrics.heightPixels.toFloat())
            .setListener(object : SimpleAnimatorListener() {
                override fun onEnd(animator: Animator) {
                    if (isBack)
                        finish()
                    binding.contentLy.animate().setListener(null)
                }
            })
            .setDuration(300)
            .start()
    }

    /**
     * For one recognized event name, removes the fragment with the matching tag if it is attached.
     * All other events are ignored.
     */
    override fun logEvent(event: String, vararg params: Any?) {
        when (event) {
            StringDecoder.decode("", "") -> {
                val fragment =
                    supportFragmentManager.findFragmentByTag(StringDecoder.decode("", ""))
                if (fragment != null) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.remove(fragment)
                    transaction.commit()
                }
            }
        }
    }

    override fun getPermissions(): Array<String> = arrayOf(StringDecoder.decode("", ""))

    /**
     * Stores the tapped position both here and in the adapter. A full `notifyDataSetChanged`
     * redraws every row, so the previously highlighted row loses its selection state.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        binding.nvdNextAction.run {
            alpha = 1f
            isEnabled = true
        }
        selectedIndex = position
        this.adapter.selectedPosition = position
        this.adapter.notifyDataSetChanged()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is intercepted only while the mask is at alpha exactly 1, which is after the
        // entrance fade has completed. During the fade-in, or once an exit has started and lowered
        // the alpha, Back falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.maskView.alpha == 1f) {
            exitWithAnimation(true)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        init {
            StringDecoder.decode("", "")
        }

        /**
         * Key used for both intent extras read in `initData`.
         */
        val EXTRA_KEY = StringDecoder.decode("", "")
    }
}
