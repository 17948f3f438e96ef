package app.plan;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.zaldadex.workout.mytraining.MyNewPlanEditActivity;

import helper.PlanActionHelper;

import reflect.KProperty;

import runtime.Intrinsics;

import dradavia.femalefitness.womenworkout.loseweight.R;

public final class PlanEditMenuListener implements Toolbar.h {

    public final MyNewPlanEditActivity activity;

    public PlanEditMenuListener(MyNewPlanEditActivity myNewPlanEditActivity) {
        this.activity = myNewPlanEditActivity;
    }

    @Override // androidx.appcompat.widget.Toolbar.h
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MyNewPlanEditActivity myNewPlanEditActivity = this.activity;
        KProperty<Object>[] properties = MyNewPlanEditActivity.delegatedProperties;
        Intrinsics.checkNotNullParameter(myNewPlanEditActivity, "this$0");
        if (menuItem.getItemId() == R.id.state) {
            PlanActionHelper.run(myNewPlanEditActivity, new PlanEditAction(myNewPlanEditActivity, false));
        }
        return true;
    }
}
