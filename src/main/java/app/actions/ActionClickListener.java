/*
 * Dispatches one click to one of four screens chosen by an integer type, casting the stored target
 * to the class that branch expects. Type 0 logs a popup event, disables the drink button, starts
 * the activity for the add-drink action and finishes. Type 1 dismisses a picker dialog. Type 2
 * saves the adapter's current ordering, logs it, clears the cached order and finishes with a
 * result. Any other type opens an instruction picker sheet. The target's class must match the
 * type, or the cast throws ClassCastException.
 */
package app.actions;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.content.Intent;
import android.view.View;

import com.zaldadex.workout.framework.data.WorkoutSp;
import com.zaldadex.workout.lanredor.activity.WelmeFenActivity;

import app.listeners2.PickerBottomSheet;


import dradavia.femalefitness.womenworkout.loseweight.model.HomeIndexOrder;

import app.zenleno.ZenleNoPickerActivity;

import java.util.ArrayList;
import java.util.List;

import settings.InstructionPickListener;

import notification.ReminderActions;

import dradavia.femalefitness.womenworkout.loseweight.model.IndexOrderData;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.IndexOrderActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.WorkoutInstructionSettingActivity;
import dradavia.femalefitness.womenworkout.loseweight.utils.IndexOrderUtil;

import app.strings.StringDecoder;

import analytics.EventLogger;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 are explicit cases, and every other value falls to
     * the default branch.
     */
    public final int type;
    /**
     * Held as Object and cast inside each branch, so one listener class can serve several
     * unrelated screens.
     */
    public final Object target;

    public ActionClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WelmeFenActivity welmeFenActivity = (WelmeFenActivity) this.target;
                WelmeFenActivity.Companion companion = WelmeFenActivity.Companion;
                Intrinsics.checkNotNullParameter(welmeFenActivity, "");
                EventLogger.log(welmeFenActivity, "popup_drink_click", "item_id", "");
                // The button is disabled before the launch, so repeated taps during the transition
                // do not run this branch again.
                welmeFenActivity.getBinding().drinkButton.setEnabled(false);
                try {
                    Intent intent = new Intent(ReminderActions.getAction(welmeFenActivity, "action_add_drink"));
                    intent.putExtra("extra_from", "Alert");
                    // Restricting the intent to this app's package means the action resolves only
                    // to a component inside the app.
                    intent.setPackage(welmeFenActivity.getPackageName());
                    welmeFenActivity.startActivity(intent);
                    welmeFenActivity.finish();
                    return;
                } catch (Exception e) {
                    // Any exception from building or starting the intent is only printed. The
                    // activity then stays open with its drink button still disabled.
                    e.printStackTrace();
                    return;
                }
            case 1:
                ZenleNoPickerActivity pickerDialog = (ZenleNoPickerActivity) this.target;
                KProperty<Object>[] dialogProperties = ZenleNoPickerActivity.propertyRefs;
                Intrinsics.checkNotNullParameter(pickerDialog, StringDecoder.decode("", ""));
                pickerDialog.dismiss();
                return;
            case 2:
                IndexOrderActivity indexOrderActivity = (IndexOrderActivity) this.target;
                KProperty<Object>[] activityProperties = IndexOrderActivity.propertyRefs;
                Intrinsics.checkNotNullParameter(indexOrderActivity, StringDecoder.decode("", ""));
                // The adapter's current list is what gets saved. When it is null nothing is saved
                // or logged, but the activity still finishes with a result.
                List<HomeIndexOrder> list = indexOrderActivity.getOrderAdapter().dataList;
                StringDecoder.decode("", "");
                if (list != null) {
                    IndexOrderUtil.IndexOrderSp indexOrderSp = IndexOrderUtil.IndexOrderSp.INSTANCE;
                    ArrayList arrayList = new ArrayList();
                    // Only the ids are stored, in list order, so the saved order is a list of Long
                    // ids.
                    for (HomeIndexOrder actionItem : list) {
                        arrayList.add(Long.valueOf(actionItem.id));
                    }
                    IndexOrderData indexOrderData = new IndexOrderData(arrayList);
                    indexOrderSp.setOrder(indexOrderData);
                    String eventName = StringDecoder.decode("", "");
                    // The order is read back from storage rather than reused from arrayList, so
                    // the logged string reflects what setOrder stored.
                    IndexOrderData savedData = indexOrderSp.getOrder();
                    String str = "";
                    if (savedData != null) {
                        List<Long> orderList = savedData.getOrderList();
                        if (orderList != null) {
                            int index = 0;
                            for (Object obj : orderList) {
                                int nextIndex = index + 1;
                                long longValue = ((Number) obj).longValue();
                                // Each listed id maps to its own label. Any other id maps to an
                                // empty string and adds nothing to the logged text.
                                String itemName = longValue == 100001 ? StringDecoder.decode("", "") : longValue == 100002 ? StringDecoder.decode("", "") : longValue == 100003 ? StringDecoder.decode("", "") : longValue == 300000 ? StringDecoder.decode("", "") : longValue == 300001 ? StringDecoder.decode("", "") : longValue == 300002 ? StringDecoder.decode("", "") : longValue == 300003 ? StringDecoder.decode("", "") : longValue == 300004 ? StringDecoder.decode("", "") : longValue == 300005 ? StringDecoder.decode("", "") : "";
                                if (itemName.length() > 0) {
                                    str = str + itemName;
                                    // index counts every entry, including skipped ones, so a dot
                                    // follows each labelled item except the one at the last
                                    // position. For example, ids [100001, 100002] give label, dot,
                                    // label.
                                    if (index < orderList.size() - 1) {
                                        str = str + ".";
                                    }
                                }
                                index = nextIndex;
                            }
                        }
                    }
                    EventLogger.log(indexOrderActivity, eventName, "item_id", str);
                    // Reset after setOrder, so anything that reads cachedOrder next finds null
                    // rather than the previous order.
                    IndexOrderUtil.cachedOrder = null;
                }
                // -1 is Activity.RESULT_OK. It is reported on every path through this branch,
                // including when the list was null.
                indexOrderActivity.setResult(-1);
                indexOrderActivity.finish();
                return;
            default:
                WorkoutInstructionSettingActivity workoutInstructionSettingActivity = (WorkoutInstructionSettingActivity) this.target;
                WorkoutInstructionSettingActivity.Companion companion2 = WorkoutInstructionSettingActivity.Companion;
                Intrinsics.checkNotNullParameter(workoutInstructionSettingActivity, StringDecoder.decode("", ""));
                // The sheet starts from the instruction type currently stored in WorkoutSp, and
                // its listener is attached before show() is called.
                PickerBottomSheet pickerBottomSheet = new PickerBottomSheet(workoutInstructionSettingActivity, WorkoutSp.INSTANCE.getInstructionType());
                pickerBottomSheet.listener = new InstructionPickListener(workoutInstructionSettingActivity);
                pickerBottomSheet.show();
                return;
        }
    }
}
