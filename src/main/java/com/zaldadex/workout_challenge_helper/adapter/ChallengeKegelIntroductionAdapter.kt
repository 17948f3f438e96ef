/*
 * Binds each list element to the Kegel introduction row. It renders the element's text as HTML,
 * with the phrase "pelvic floor muscles" shown in orange bold, then sets the row image and a
 * numbered method label.
 */
package com.zaldadex.workout_challenge_helper.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dradavia.femalefitness.womenworkout.loseweight.R
import y8.ViewInflater

class ChallengeKegelIntroductionAdapter(
    dataList: MutableList<ViewInflater>
) : BaseQuickAdapter<ViewInflater, BaseViewHolder>(R.layout.item_kegel_introduction, dataList) {

    /**
     * Holds the same list reference that was passed to the constructor.
     */
    var items = dataList

    public override fun convert(holder: BaseViewHolder, item: ViewInflater?) {
        // A null item leaves the row's views unchanged.
        item?.let {
            holder.setText(
                R.id.tv_info, Html.fromHtml(
                    if (it.text.contains("pelvic floor muscles")) {
                        // Every occurrence of the phrase is wrapped in the markup, not only the
                        // first.
                        it.text.replace(
                            "pelvic floor muscles",
                            "<font color='#FF8A00'><b>pelvic floor muscles</b></font>"
                        )
                    } else {
                        it.text
                    }
                )
            )
            holder.setImageResource(R.id.iv_img, it.imageRes)
            // string resource taking the 1-based method number
            holder.setText(
                R.id.tv_method,
                mContext.getString(2131821062, (it.index + 1).toString())
            )
        }
    }
}
