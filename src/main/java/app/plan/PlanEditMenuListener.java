/*
 * Reacts to toolbar menu clicks on the plan edit screen. Only the item with id R.id.state does
 * anything: it runs a new PlanEditAction for the activity through PlanActionHelper.run.
 */
package app.plan;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyNewPlanEditActivityImpl;

import helper.PlanActionHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import dradavia.femalefitness.womenworkout.loseweight.R;

public final class PlanEditMenuListener implements Toolbar.OnMenuItemClickListener {

    public final MyNewPlanEditActivityImpl activity;

    public PlanEditMenuListener(MyNewPlanEditActivityImpl myNewPlanEditActivity) {
        this.activity = myNewPlanEditActivity;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MyNewPlanEditActivityImpl myNewPlanEditActivity = this.activity;
        KProperty<Object>[] properties = MyNewPlanEditActivityImpl.delegatedProperties;
        Intrinsics.checkNotNullParameter(myNewPlanEditActivity, "this$0");
        if (menuItem.getItemId() == R.id.state) {
            PlanActionHelper.run(myNewPlanEditActivity, new PlanEditAction(myNewPlanEditActivity, false));
        }
        // Returns true for every item, so the toolbar treats each click as handled even when
        // nothing ran.
        return true;
    }
}
