/*
 * Shows a sheet where the user picks a first reminder time. The picker starts at the first stored
 * reminder (or 20:30), or, when opened from settings, at the current hour with the minutes rounded
 * down to 0 or 30. The binding is built lazily by the a_2 delegate, which looks up each child view
 * in turn and throws with the name of the first one it can't find. initView runs a signature
 * comparison through Guard, reads the settings flag, posts a runnable, fills the picker and wires
 * the listeners. exitWithAnimation fades the mask and slides the content away, and back presses
 * use it while the mask is fully opaque.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import analytics.EventLogger
import android.animation.Animator
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import anim.SimpleAnimatorListener as AnimatorCallback
import base.ActivityHolder
import com.android.utils.reminder.ReminderItem
import app.challenge.ready.ClickHandler
import databinding.SetFirstReminderBinding
import app.history.DialogClickListener
import app.listeners3.SetFirstReminderClickListener
import app.listeners3.SetFirstReminderRunnable
import reminder.ReminderStore
import integrity.IntegrityCheck as Guard
import com.workout.process.helper.ScreenHelper as StatusBarHelper
import app.strings.StringDecoder
import app.listeners.UiUtils
import bindingutil.ViewBindingUtils as RootViews
import kotlin.reflect.KProperty
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.view.FirstReminderPicker
import java.util.Arrays
import java.util.Calendar

class SetFirstReminderActivity : ActivityHolder() {

    /**
     * Set from the intent extra in initView before the picker is filled, so it reads false until
     * then.
     */
    @JvmField
    var fromSettings = false

    val binding: SetFirstReminderBinding by a_2 { activity: ComponentActivity ->
        val rootView = RootViews.findRootView("", "", activity, activity)
        // id is reassigned before each lookup, so when a lookup returns null it still holds that
        // view's id, which the code after the nested checks turns into a resource name.
        var id = R.id.btn_skip
        val btnSkip: AppCompatTextView? = ViewBindings.findChildViewById(rootView, id)
        if (btnSkip != null) {
            id = R.id.divider
            val divider: View? = ViewBindings.findChildViewById(rootView, id)
            if (divider != null) {
                id = R.id.ly_content
                val lyContent: ConstraintLayout? = ViewBindings.findChildViewById(rootView, id)
                if (lyContent != null) {
                    id = R.id.reminderPicker
                    val reminderPicker: FirstReminderPicker? = ViewBindings.findChildViewById(rootView, id)
                    if (reminderPicker != null) {
                        id = R.id.tv_btn
                        val tvBtn: AppCompatTextView? = ViewBindings.findChildViewById(rootView, id)
                        if (tvBtn != null) {
                            id = R.id.tv_title
                            val tvTitle: TextView? = ViewBindings.findChildViewById(rootView, id)
                            if (tvTitle != null) {
                                id = R.id.view_mask
                                val viewMask: View? = ViewBindings.findChildViewById(rootView, id)
                                if (viewMask != null) {
                                    return@a_2 SetFirstReminderBinding(
                                        rootView as ConstraintLayout, btnSkip, divider, lyContent,
                                        reminderPicker, tvBtn, tvTitle, viewMask
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // the view with this id is missing from the layout
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun setupStatusBar() {
        UiUtils.setTransparentStatusBarEmui(this)
    }

    override fun initView() {
        // tamper check against the expected signature bytes
        try {
            // substring throws when the signature is shorter than 319 characters, and the catch
            // below then calls Guard.fail.
            val signature = Guard.getSignature(this).substring(288, 319)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // On an even millisecond, only a prefix is compared byte by byte, from index 0 to a
            // random end below half the length; otherwise the whole arrays must be equal.
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = Guard.random.nextInt(0, actual.size / 2)
                for (index in 0..end) {
                    if (actual[index] != expected[index]) {
                        Guard.fail()
                    }
                }
            } else if (!Arrays.equals(expected, actual)) {
                Guard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Guard.fail()
        }

        StatusBarHelper.setup(this)
        // Must be read before the branch below, which picks the picker's start time from it.
        fromSettings = intent.getBooleanExtra(EXTRA_FROM_SETTINGS, false)

        // The runnable runs on the main thread only after initView returns, so it sees the picker
        // already set.
        Handler(Looper.getMainLooper()).post(SetFirstReminderRunnable(this))

        StringDecoder.decode("", "")
        // An empty store falls back to 20:30 with 0L as the third value.
        val r = ReminderStore.load(this).firstOrNull()
            ?: ReminderItem(20, 30, 0L)
        if (!fromSettings) {
            // stored reminder, or 20:30 by default
            binding.reminderPicker.setTime(r.hour, r.minute)
        } else {
            val now = Calendar.getInstance()
            val h = now.get(Calendar.HOUR_OF_DAY)
            var m = now.get(Calendar.MINUTE)
            // Rounds down to the half hour, so 14:47 becomes 14:30 and 9:12 becomes 9:00; the hour
            // is kept as it is.
            m = if (m < 30) 0 else 30
            binding.reminderPicker.setTime(h, m)
        }

        binding.apply {
            tvBtn.setOnClickListener(ClickHandler(this@SetFirstReminderActivity, 2))
            btnSkip.setOnClickListener(DialogClickListener(this@SetFirstReminderActivity, 4))
            viewMask.setOnClickListener(SetFirstReminderClickListener(this@SetFirstReminderActivity))
        }

        EventLogger.log(this, StringDecoder.decode("", ""), "item_id", "")
    }

    /**
     * Both animations last 300 ms, and the content moves down by the full screen height, so it
     * ends off-screen. With false, the sheet is only hidden and the activity stays open.
     */
    fun exitWithAnimation(finishActivity: Boolean) {
        binding.viewMask.animate()
            .alpha(0f)
            .setDuration(300)
            .start()

        binding.lyContent.animate()
            .translationY(resources.displayMetrics.heightPixels.toFloat())
            .setListener(object : AnimatorCallback() {
                override fun onAnimationFinished(animation: Animator) {
                    if (finishActivity) {
                        finish()
                    }
                    // A ViewPropertyAnimator keeps its listener across later animate() calls, so
                    // clearing it stops this callback from firing again on the next animation of
                    // lyContent.
                    binding.lyContent.animate().setListener(null)
                }
            })
            .setDuration(300)
            .start()
    }

    override fun finish() {
        super.finish()
        // Zero resources turn off the system exit transition, so the slide in exitWithAnimation is
        // the only visible exit.
        overridePendingTransition(0, 0)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Once the fade has started, alpha drops below 1, so further back presses go to the
        // default handling instead of starting a second exit.
        if (keyCode == KeyEvent.KEYCODE_BACK
            && binding.viewMask.alpha == 1f
        ) {
            // back closes the sheet while the mask is fully shown
            exitWithAnimation(finishActivity = true)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_first_remider
    }

    override fun onPause() {
        super.onPause()
    }

    companion object {
        /** The properties the listeners read through the screen (its binding is found once). */
        @JvmField
        val BINDING_DELEGATES: Array<KProperty<Any>> = emptyArray()

        @JvmField
        val EXTRA_FROM_SETTINGS: String = StringDecoder.decode("", "")
    }
}
