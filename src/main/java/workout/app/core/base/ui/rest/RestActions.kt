/*
 * Each class holds the rest fragment and touches its views or fields only when posted, called back
 * or clicked. Most of them first check that the fragment is attached or that the view they need
 * exists, and return quietly otherwise. RestHandler runs on the looper it is given and changes
 * restTotalSeconds and restSeconds together before the countdown is redrawn.
 */
package workout.app.core.base.ui.rest

import com.cylalor.workoutprocesslib.ui.BaseRestFragment
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ProgressBar
import app.ads.NativeAdCache
import com.workout.process.event.PauseEvent
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyRestFragment
import org.greenrobot.eventbus.EventBus

// The rest pages' (MyRestFragment; the progress bar and the banner's place also RestFragment's) posted jobs, handler and click handlers.

/** "+20 s": the message holds the new seconds left; the rest goes on that much longer. */
class RestHandler(private val fragment: MyRestFragment, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        // A message whose obj is not an Int is ignored.
        val seconds = msg.obj as? Int ?: return
        // The total grows by the gap between the new and old seconds left; total 30 with 10 left
        // and a new 30 gives a total of 50. This line must run before restSeconds is overwritten.
        fragment.restTotalSeconds += seconds - fragment.restSeconds
        fragment.restSeconds = seconds
        fragment.countDownView?.setSpeed(fragment.restTotalSeconds)
        // INVISIBLE keeps the button's space, so the layout does not shift when it hides.
        fragment.addTimeView?.visibility = View.INVISIBLE
        fragment.setExitState(false)
        fragment.updateCountDown()
    }
}

/** The next exercise's card comes up from the bottom once laid out. */
class BottomCardRunnable(private val fragment: MyRestFragment) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        val card = fragment.bottomCard
        // run reads card.height after layout, because it is 0 before that. Starting one card
        // height down puts the card just out of place, and it then slides up over 300 ms.
        card.translationY = card.height.toFloat()
        card.animate().translationY(0f).setDuration(300).start()
    }
}

/** Keeps the page's controls clear of a display cutout. */
class DecorViewRunnable(private val fragment: MyRestFragment, private val decorView: View) : Runnable {
    override fun run() {
        // displayCutout exists only from API 28 (P), so older versions return early, and so does a
        // detached fragment.
        if (!fragment.isAdded || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        // With no window insets or no cutout, the padding stays as it was.
        val cutout = decorView.rootWindowInsets?.displayCutout ?: return
        fragment.mainContainer?.setPadding(cutout.safeInsetLeft, cutout.safeInsetTop, cutout.safeInsetRight, cutout.safeInsetBottom)
    }
}

/** The workout's progress bar: how many of its exercises are behind. */
class ProgressBarRunnable(private val fragment: BaseRestFragment, private val progressBar: ProgressBar) : Runnable {
    override fun run() {
        // Without shared session data, the bar is left unchanged and stays as it was.
        val session = fragment.sharedData ?: return
        progressBar.max = session.actionList.size
        // With 10 exercises and currentIndex 3, the bar shows 3 of 10.
        progressBar.progress = session.currentIndex
        progressBar.visibility = View.VISIBLE
    }
}

/** The banner's place shows only while it holds an ad. */
class AdLayoutRunnable(private val fragment: BaseRestFragment, private val orientation: Int) : Runnable {
    override fun run() {
        val layout = fragment.nativeAdLayout ?: return
        // An empty slot is GONE rather than INVISIBLE, so it takes no space.
        layout.visibility = if (layout.childCount > 0) View.VISIBLE else View.GONE
    }
}

/** A banner came in while resting: it shows. */
class ActionCallback(private val fragment: MyRestFragment) : NativeAdCache.CacheReadyListener {
    override fun onAdReady() {
        val activity = fragment.activity ?: return
        // showAd runs only while the fragment is attached, and the ad layout is refreshed only
        // when showAd returns true.
        if (fragment.isAdded && NativeAdCache.getInstance().showAd(activity, fragment.nativeAdLayout)) {
            fragment.updateAdLayout()
        }
    }
}

/** "Skip": the next exercise comes now. */
class SkipClickListener(private val fragment: MyRestFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.skipRest()
}

/** The next exercise's card: its info page. */
class ViewBottomClick : View.OnClickListener {
    override fun onClick(v: View?) {
        // The tap only posts a PauseEvent on the default EventBus; whatever subscribes to that
        // event does the rest.
        EventBus.getDefault().post(PauseEvent())
    }

    /**
     * One shared instance is enough, because the listener holds no state.
     */
    companion object {
        @JvmField
        val INSTANCE = ViewBottomClick()
    }
}
