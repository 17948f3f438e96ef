/*
 * Binds each saved plan to one row of the training list. On every bind, the row's more icon gets a
 * new TrainingEditPopupListener that holds this adapter, that plan and that row's holder.
 */
package com.zaldadex.workout.mytraining.adapter

import androidx.lifecycle.data.vo.MyTrainingPlan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dradavia.femalefitness.womenworkout.loseweight.R
import mytraining.popup.TrainingEditPopupListener

/** The user's own plans: name and number of exercises; the row's more icon opens the rename and delete pop-up. */
class MyTrainingAdapter(plans: List<MyTrainingPlan>) :
    BaseQuickAdapter<MyTrainingPlan, BaseViewHolder>(R.layout.cp_item_my_training, plans) {

    override fun convert(helper: BaseViewHolder, item: MyTrainingPlan) {
        helper.setText(R.id.tv_name, item.name)
        // The count comes before the localized word, so a plan with 5 exercises reads as 5
        // followed by a space and the exercises string.
        helper.setText(R.id.tv_count, "${item.exerciseCount} " + mContext.getString(R.string.exercises))
        // A recycled row gets a fresh listener on each bind, so the pop-up always acts on the plan
        // the row shows now and never on one it showed before.
        helper.getView<android.view.View>(R.id.iv_more).setOnClickListener(TrainingEditPopupListener(this, item, helper))
    }
}
