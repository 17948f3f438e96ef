/*
 * Introduces the water tracker before it is enabled. It shows an HTML tip, a button to enable the
 * module and a transparent toolbar. The enable button and the toolbar navigation use the same
 * ActionClickListener class, told apart by the codes 0 and 1. The top image is sized as a fixed
 * share of the screen height.
 */
package com.zaldadex.workout.waterplan.fragment

import app.common.base.ui.utils.ActivityUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import com.app.workout.waterplan.R
import com.app.workout.waterplan.ui.ToolbarPostRunnable
import me.yokeyword.fragmentation.SupportFragment
import unnamed.ActionClickListener
import androidx.appcompat.app.AppCompatActivity

class WaterTrackerIntroduceFragment : SupportFragment() {

    companion object {

        fun newInstance(source: String): WaterTrackerIntroduceFragment {
            val fragment = WaterTrackerIntroduceFragment()
            val bundle = Bundle()
            bundle.putString("extra_from", source)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.wt_fragment_drink_locked, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Compact mode renders the string resource's HTML tags as styled text.
        requireView().findViewById<TextView>(R.id.wp_drink_locked_tips_tv).text =
            HtmlCompat.fromHtml(
                context!!.getString(R.string.wt_drink_intro),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )

        requireView().findViewById<LinearLayout>(R.id.wt_enable_module_btn).setOnClickListener(
            ActionClickListener(0, this)
        )

        ActivityUtils.setupStatusBar(_mActivity)
        val statusBarHeight = ActivityUtils.getStatusBarHeight(_mActivity)
        requireView().findViewById<Toolbar>(R.id.wt_guide_toolbar).apply {
            post(ToolbarPostRunnable(this@WaterTrackerIntroduceFragment, statusBarHeight))
            title = ""
            background.alpha = 0
            // The host activity is cast to AppCompatActivity, so the fragment only works inside
            // one.
            val activity = this@WaterTrackerIntroduceFragment.activity as AppCompatActivity
            activity.setSupportActionBar(this)
            setNavigationOnClickListener(ActionClickListener(1, this@WaterTrackerIntroduceFragment))
        }
        val actionBar = _mActivity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        requireView().findViewById<ImageView>(R.id.wp_drink_unlock_iv).apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            // The image takes 336/640 of the screen height; for example, a 1920 px screen gives
            // 1920 * 336 / 640 = 1008 px.
            params.height = (ActivityUtils.getScreenHeight(_mActivity) * 336f / 640).toInt()
            layoutParams = params
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
