/*
 * Shows a fixed intro screen for the drink feature: it inflates the layout, renders the intro
 * string into the tips text through Html.fromHtml, and sets up a transparent toolbar that extends
 * under the status bar. That toolbar becomes the support action bar, and its back arrow finishes
 * the host activity. The unlock image is then sized to a fixed share of the screen height. Nothing
 * is kept between calls; all setup happens in onViewCreated.
 */
package app.drink

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseFragment
import app.listeners.AppUtils
import app.listeners.UiUtils
import dradavia.femalefitness.womenworkout.loseweight.R

class DrinkLockedFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.wt_fragment_drink_locked, container, false)
    }

    @SuppressLint("InlinedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val wpDrinkLockedTipsTv: TextView? =
            this@DrinkLockedFragment.view?.findViewById(R.id.wp_drink_locked_tips_tv)
        val wtEnableModuleBtn: LinearLayout? =
            this@DrinkLockedFragment.view?.findViewById(R.id.wt_enable_module_btn)
        val toolbarGuide: Toolbar? =
            this@DrinkLockedFragment.view?.findViewById(R.id.wt_guide_toolbar)
        if (wpDrinkLockedTipsTv != null) {
            // The intro string goes through Html.fromHtml so that any markup in it is rendered as
            // styled text. API 24 (N) and later use the two-argument compact mode, and older
            // releases use the one-argument form.
            val drinkTip = context!!.getString(R.string.wt_drink_intro)
            wpDrinkLockedTipsTv.text =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(
                        drinkTip,
                        Html.FROM_HTML_MODE_COMPACT
                    )
                } else {
                    Html.fromHtml(drinkTip)
                }
        }
        wtEnableModuleBtn?.setOnClickListener {
        }
        UiUtils.setLightStatusBar(_mActivity)
        val statusBarHeight = UiUtils.getStatusBarHeight(_mActivity)
        // Resizing runs in post so that it happens once the toolbar is attached. Height becomes
        // action bar size plus status bar height, and the status bar height is also used as top
        // padding, so toolbar content sits below the status bar.
        toolbarGuide?.post(Runnable {
            val mLayoutParams = toolbarGuide.getLayoutParams()
            val mActionBarHeight =
                resources.getDimensionPixelSize(R.dimen.action_bar_size)
            mLayoutParams.height = mActionBarHeight + statusBarHeight
            toolbarGuide.layoutParams = mLayoutParams
            toolbarGuide.setPadding(
                toolbarGuide.paddingLeft,
                statusBarHeight,
                toolbarGuide.paddingRight,
                toolbarGuide.paddingBottom
            )
        })
        toolbarGuide?.setTitle("")
        // Alpha 0 makes the toolbar background fully transparent.
        toolbarGuide?.background?.alpha = 0
        (activity as AppCompatActivity).setSupportActionBar(toolbarGuide)
        toolbarGuide?.setNavigationOnClickListener(View.OnClickListener { _mActivity.finish() })
        _mActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val ivDrinkUnlock = view.findViewById<ImageView>(R.id.wp_drink_unlock_iv)
        val layoutParams = ivDrinkUnlock.layoutParams as ConstraintLayout.LayoutParams
        // Image height is 336/640 of the screen height, truncated by toInt. For example, a 1920 px
        // screen gives 1920 * 336 / 640 = 1008 px.
        layoutParams.height = (AppUtils.getScreenHeight(_mActivity) * 336f / 640).toInt()
        ivDrinkUnlock.layoutParams = layoutParams
    }
}
