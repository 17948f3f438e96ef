/*
 * Shows a paged guide with three dot indicators that slides up over a dimmed background. animateIn
 * builds the pager and picks the opening page from the defaultBodyPart argument. Closing takes two
 * passes of animateOut, driven by currentState. The first pass fades the background and slides the
 * guide out; then AnimEndListener calls animateOut again at STAGE_LAST to pop the back-stack entry
 * that newInstance added.
 */
package unnamed

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import base.BaseFragment
import binding.bindView
import guide.GuidePagerAdapter
import app.listeners.AppUtils as ScreenUtils
import dradavia.femalefitness.womenworkout.loseweight.R

class BodyMeasureGuideFragment : BaseFragment() {
    val viewPager3: ViewPager by bindView(R.id.viewPager3)

    val ivStage1: ImageView by bindView(R.id.ivStage1)

    val ivStage2: ImageView by bindView(R.id.ivStage2)

    val ivStage3: ImageView by bindView(R.id.ivStage3)

    private val btnExit: ImageView by bindView(R.id.btn_exit)

    val containerConLayout: View by bindView(R.id.containerConLayout)

    val cyRoot: View by bindView(R.id.cy_root)

    private val btnPositive1: TextView by bindView(R.id.btnPositive1)

    var listener: OnFinishListener? = null

    override fun layoutId() = R.layout.body_measure_guide

    val STAGE_FIRST = 1

    val STAGE_LAST = 2

    /**
     * The state is 0 until the first close starts, STAGE_FIRST while the slide-out runs, and
     * STAGE_LAST once it has ended; further closes during STAGE_FIRST do nothing.
     */
    var currentState = 0

    override fun animateIn() {
        if (Y()) {
            // The black scrim fades from alpha 0 to 127 while the content slides up.
            val backAnim = ValueAnimator.ofInt(0, 127)
            backAnim.duration = 300
            backAnim.addUpdateListener(AnimUpdateListener(this, 0))
            backAnim.start()

            // Moving cyRoot down by the screen height puts it off-screen; animating translationY
            // back to 0 returns it to its layout position.
            cyRoot.y = ScreenUtils.getScreenHeight(I()).toFloat()
            cyRoot.visibility = View.VISIBLE
            cyRoot.animate().translationY(0F).setDuration(300).start()
        }

        // Clearing the adapter drops pages from any earlier adapter before the new one is set.
        viewPager3.adapter = null
        viewPager3.offscreenPageLimit = 2
        viewPager3.adapter = GuidePagerAdapter(childFragmentManager)
        viewPager3.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                setStage(position)
            }
        })

        //default stage
        setStage(0)

        //Listeners
        val clickListener = OptionClickListener(this, 0)
        ivStage1.setOnClickListener(ActivityClickListener(this, 0))
        ivStage2.setOnClickListener(MultiActionClickListener(this, 0))
        ivStage3.setOnClickListener(DialogClickListener(this, 0))
        // The dots start on the first one because setCurrentItem on the page already shown fires
        // no onPageSelected. Body part 0 opens page 1, body part 1 opens page 0, and any other
        // value or a missing one opens page 2.
        when (p?.getInt("defaultBodyPart")) {
            0 -> {
                goToPage(1)
            }
            1 -> {
                goToPage(0)
            }
            else -> {
                goToPage(2)
            }
        }
        btnExit.setOnClickListener(clickListener)
        containerConLayout.setOnClickListener(clickListener)
        btnPositive1.setOnClickListener(clickListener)
    }

    override fun animateOut() {
        // Second pass: this pops the guide's entry, if the back stack has any.
        if (currentState == STAGE_LAST) {
            if (parentFragmentManager.backStackEntryCount > 0) {
                val fragmentManager = parentFragmentManager
                fragmentManager.popBackStack()
            }
        } else if (currentState == 0 && Y()) {
            currentState = STAGE_FIRST

            val backAnim = ValueAnimator.ofInt(127, 0)
            backAnim.duration = 300
            backAnim.addUpdateListener(BackgroundFadeListener(this))
            backAnim.start()

            cyRoot.animate().translationY(ScreenUtils.getScreenHeight(I()).toFloat())
                .setDuration(300)
                .setListener(AnimEndListener(this))
                .start()

            // This calls the parent's j0 directly rather than this class's override, so the
            // listener below is notified only once, as the slide-out begins.
            super.j0()
            if (listener != null) {
                listener?.onFinish()
            }
        }
    }

    fun setStage(position: Int) {
        ivStage1.setImageResource(R.drawable.dot_not_selected)
        ivStage2.setImageResource(R.drawable.dot_not_selected)
        ivStage3.setImageResource(R.drawable.dot_not_selected)
        when (position) {
            0 -> ivStage1.setImageResource(R.drawable.dot_selected)
            1 -> ivStage2.setImageResource(R.drawable.dot_selected)
            2 -> ivStage3.setImageResource(R.drawable.dot_selected)
        }
    }

    fun goToPage(index: Int) {
        viewPager3.setCurrentItem(index)
    }

    /** The click of the close button, the dimmed background and "Got it" (OptionClickListener case 0): the guide goes. */
    fun goToNextPage() = animateOut()

    override fun j0() {
        super.j0()
        if (listener != null) {
            listener?.onFinish()
        }
    }

    companion object Factory {

        fun newInstance(fm: FragmentManager, containerViewId: Int,
                        defaultBodyPart: Int): BodyMeasureGuideFragment {
            val fragment = BodyMeasureGuideFragment()
            val bundle = Bundle()
            bundle.putInt("defaultBodyPart", defaultBodyPart)
            fragment.arguments = bundle
            // add the guide and put the transaction on the back stack
            val transaction = fm.beginTransaction()
            transaction.add(containerViewId, fragment, "javaClass")
            // The check comes before addToBackStack and commit, so a refused transaction throws
            // and nothing is added; the back-stack entry it guards is the one animateOut's second
            // pass pops.
            if (!transaction.isAddToBackStackAllowed) {
                throw IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.")
            }
            transaction.addToBackStack(null)
            transaction.commit()
            return fragment
        }
    }

}
