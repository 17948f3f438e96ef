/*
 * Click listener that picks its action from a type code set at construction and casts target to
 * the matching screen. Type 0 saves and closes a daily settings activity. Type 1 sets result
 * 10001, saves the challenge ids in the view model's current order and finishes the order
 * activity. Any other type resets a goal guide fragment's selection and selects get-toned.
 */
package app.listeners;

import android.app.dly.DailySettingActivity;
import android.view.View;

import com.zaldadex.workout_challenge_helper.model.ChallengeInfo;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import app.guide.GoalGuideFragment;

import java.util.ArrayList;

import store.ChallengeOrderStore;

import app.strings.StringDecoder;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ChallengeOrderActivity;

public final class ChallengeClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ChallengeClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DailySettingActivity dailySettingActivity = (DailySettingActivity) this.target;
                int i = DailySettingActivity.dialogId;
                Intrinsics.checkNotNullParameter(dailySettingActivity, "");
                dailySettingActivity.saveAndClose();
                break;
            case 1:
                ChallengeOrderActivity challengeOrderActivity = (ChallengeOrderActivity) this.target;
                KProperty<Object>[] properties = ChallengeOrderActivity.properties;
                Intrinsics.checkNotNullParameter(challengeOrderActivity, StringDecoder.decode("", ""));
                // The result is set before finish so the launching screen receives 10001 when this
                // activity returns.
                challengeOrderActivity.setResult(10001);
                Iterable<ChallengeInfo> iterable = challengeOrderActivity.getViewModel().challenges;
                // Capacity comes from the collection's size when it is a Collection, otherwise 10.
                // Ids are added boxed in iteration order, and that order is what gets saved.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (ChallengeInfo challengeInfo : iterable) {
                    arrayList.add(Long.valueOf(challengeInfo.getChallengeId()));
                }
                ChallengeOrderStore.saveChallengeOrder(arrayList);
                challengeOrderActivity.finish();
                break;
            default:
                GoalGuideFragment goalGuideFragment = (GoalGuideFragment) this.target;
                int i2 = GoalGuideFragment.DEFAULT_GOAL;
                Intrinsics.checkNotNullParameter(goalGuideFragment, StringDecoder.decode("", ""));
                // The reset runs first, then the get-toned option is selected.
                goalGuideFragment.resetSelection();
                goalGuideFragment.selectGetToned();
                break;
        }
    }
}
