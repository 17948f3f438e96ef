/*
 * Small listeners and runnables that drive the exercise info dialog: its opening and closing
 * animations, closing by the back key or a mask tap, hold-to-repeat steps of the duration, and the
 * switch between the animation tab and the video page. Each one holds the dialog and calls back
 * into it. The runnables check isAdded first because they can run after the dialog is removed.
 * Opening and closing mirror each other, with a 300 ms slide over the full screen height and a 300
 * ms mask fade. watchStatus, set when the page changes, is also the tab index that ShowTabRunnable
 * selects.
 */
package app.ui.info

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.effects.FadeUtils
import app.listeners.AppUtils
import app.support.TabConfig
import com.google.android.material.tabs.TabLayout
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyDialogExerciseInfo

/** The info dialog comes up from the bottom while its mask fades in. */
class InitRunnable(private val dialog: MyDialogExerciseInfo) : Runnable {
    override fun run() {
        if (!dialog.isAdded) return
        // The card starts one full screen height below its place, so the 300 ms animation slides
        // it up from off screen to 0.
        dialog.rootLayout.translationY = AppUtils.getScreenHeight(dialog.activity).toFloat()
        dialog.rootLayout.animate().translationY(0f).setDuration(300).start()
        // The mask starts fully transparent so that its fade to 1 runs alongside the slide.
        dialog.maskView.alpha = 0f
        FadeUtils.fadeTo(dialog.maskView, 1f, 300)
    }
}

/** The info dialog goes down, its mask fades, and it leaves its screen, telling the page under it. */
class CloseRunnable(private val dialog: MyDialogExerciseInfo) : Runnable {
    override fun run() {
        if (!dialog.isAdded) return
        FadeUtils.fadeTo(dialog.maskView, 0f, 300)
        dialog.rootLayout.animate().translationY(AppUtils.getScreenHeight(dialog.activity).toFloat()).setDuration(300)
            .withEndAction {
                // The end action runs 300 ms later, when the dialog may already be gone, hence
                // this second isAdded check.
                if (!dialog.isAdded) return@withEndAction
                // The page under the dialog is told before the dialog is removed.
                dialog.postBackEvent()
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state; the removal is then not part of that saved state.
                dialog.parentFragmentManager.beginTransaction().remove(dialog).commitAllowingStateLoss()
            }.start()
    }
}

/** Back closes the dialog. */
class KeyListener(private val dialog: MyDialogExerciseInfo) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Both the down and up events of back are consumed, so the press never reaches the host.
        // Only the down event closes the dialog, so one press closes it once.
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event.action == KeyEvent.ACTION_DOWN) dialog.closeDialog()
        return true
    }
}

/** A tap on the mask around the dialog closes it. */
class MaskClickListener(private val dialog: MyDialogExerciseInfo) : View.OnClickListener {
    override fun onClick(view: View) = dialog.closeDialog()
}

/** A step down of the count or time, while "-" is held. */
class MinusTouchListener(private val dialog: MyDialogExerciseInfo) : Runnable {
    override fun run() = MyDialogExerciseInfo.changeDuration(dialog, false)
}

/** A step up of the count or time, while "+" is held. */
class PlusTouchListener(private val dialog: MyDialogExerciseInfo) : Runnable {
    override fun run() = MyDialogExerciseInfo.changeDuration(dialog, true)
}

/** Page 1 is the exercise's video: turning to it starts the video; back on the animation the video pauses. */
class PageChangeListener(private val dialog: MyDialogExerciseInfo) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        // Position 1 is the video page; any other position, 0 included, counts as the animation.
        if (position == 1) {
            dialog.watchStatus = 1
            dialog.startPlayer()
        } else {
            dialog.watchStatus = 0
            // The safe call does nothing while playerHelper is null.
            dialog.playerHelper?.pause()
        }
    }
}

/** The animation plays only while its tab is selected. */
class TabSelectedListener(private val dialog: MyDialogExerciseInfo) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tab 0 is the animation; selecting any other tab pauses it.
        if (tab.position == 0) dialog.exercisePlayView.resume() else dialog.exercisePlayView.pause()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}

/** Once the tabs are built: their side padding (TabConfig.padding), and the tab of the page on. */
class ShowTabRunnable(private val dialog: MyDialogExerciseInfo) : Runnable {
    override fun run() {
        if (!dialog.isAdded) return
        val tabLayout = dialog.tabLayout
        TabConfig.applyPadding(tabLayout)
        // watchStatus (0 for the animation, 1 for the video) is used as the tab index, so the
        // selected tab matches the last page recorded. getTabAt gives null for an index out of
        // range, and then nothing is selected.
        tabLayout.getTabAt(dialog.watchStatus)?.select()
    }
}

/** Touches on the dialog's card stay on it, so they don't reach the mask under it. */
class VideoTouchListener(private val dialog: MyDialogExerciseInfo) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean = true
}
