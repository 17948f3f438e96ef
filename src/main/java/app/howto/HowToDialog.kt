/*
 * Bottom-sheet dialog that fills a how-to layout for one exercise and gives its "Got it" view a
 * DismissClickListener. The content is set in the init block, which runs after the constructor
 * properties are stored, so exerciseId is already set when setContentView reads it.
 */
package app.howto

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import weight.DismissClickListener
import dradavia.femalefitness.womenworkout.loseweight.R

class HowToDialog(val activity: Activity, val exerciseId: Long) :
    BottomSheetDialog(activity, R.style.PickerBottomSheetDialog) {

    init {
        setContentView(R.layout.layout_dialog_how_to)
    }

    override fun setContentView(view: Int) {
        super.setContentView(view)

        findViewById<TextView>(R.id.tv_got_it)?.setOnClickListener(DismissClickListener(this, 1))

        val subTitleView = findViewById<TextView>(R.id.tv_sub_title)
        val imageView = findViewById<ImageView>(R.id.iv_img)
        // Only ids 600003 and 600002 get their own subtitle and picture; any other id leaves the
        // layout's views as they are.
        when (exerciseId) {
            //push up
            600003L -> {
                subTitleView?.text = activity.getString(2131820968)
                imageView?.setImageResource(R.drawable.img_chl_how_pushup)
            }
            //squat
            600002L -> {
                subTitleView?.text = activity.getString(2131820969)
                imageView?.setImageResource(R.drawable.img_chl_how_squat)
            }
        }
    }

    companion object {
        const val NONE = 0
    }
}
