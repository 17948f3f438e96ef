package app.history;

import android.app.Activity;
import android.app.dly.detail.workouts.calendar.WorkoutCalendarView;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zaldadex.workout.mytraining.ActionPreviewActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import app.strings.StringDecoder;
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ChoosePlanActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideSuccessActivity;
import app.exercise.ready.ReadyFragment2;

public final class CalendarClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public CalendarClickListener(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {

        int yearVisible = 0;

        switch (action) {

            case 0: {

                WorkoutCalendarView workoutCalendarView = (WorkoutCalendarView) target;

                int flag = HistoryListHost.DEFAULT_FLAG;
                if (workoutCalendarView.n.getVisibility() == View.VISIBLE) {
                    yearVisible = 1;
                }

                if (yearVisible != 0) {
                    workoutCalendarView.n.setCurrentItem(workoutCalendarView.n.getCurrentItem() + 1, true);
                    break;
                }
                if (workoutCalendarView.c.getVisibility() == View.VISIBLE) {
                    workoutCalendarView.c.setCurrentItem(workoutCalendarView.c.getCurrentItem() + 1, true);
                    break;
                }

                workoutCalendarView.b.setCurrentItem(workoutCalendarView.b.getCurrentItem() + 1, true);
                break;
            }

            case 1: {
                ActionPreviewActivity actionPreviewActivity = (ActionPreviewActivity) target;
                KProperty<Object>[] delegatedProperties = ActionPreviewActivity.delegatedProperties;

                Intrinsics.checkNotNullParameter(actionPreviewActivity, "");

                actionPreviewActivity.finish();
                break;
            }
            case 2: {

                NewUserGuideSuccessActivity newUserGuideSuccessActivity = (NewUserGuideSuccessActivity) target;
                KProperty<Object>[] delegatedProperties = NewUserGuideSuccessActivity.delegatedProperties;
                Intrinsics.checkNotNullParameter(newUserGuideSuccessActivity, StringDecoder.decode("", ""));

                ChoosePlanActivity.Companion companion = ChoosePlanActivity.Companion;
                int requestCode = newUserGuideSuccessActivity.getPlanRequestCode();

                Objects.requireNonNull(companion);
                StringDecoder.decode("", "");
                newUserGuideSuccessActivity.startActivityForResult(new Intent(newUserGuideSuccessActivity, ChoosePlanActivity.class), requestCode);
                break;
            }

            default: {

                ReadyFragment2 readyFragment2 = (ReadyFragment2) target;
                int flag = ReadyFragment2.DEFAULT_FLAG;

                Intrinsics.checkNotNullParameter(readyFragment2, StringDecoder.decode("", ""));
                if (readyFragment2.isAdded()) {
                    int orientation = readyFragment2.getResources().getConfiguration().orientation;
                    if (orientation != 1) {
                        if (orientation == 2) {
                            Activity activity = readyFragment2.getActivity();
                            Intrinsics.checkNotNull(activity);
                            activity.setRequestedOrientation(1);
                            ImageView imageView = readyFragment2.mActionIvRotate;
                            if (imageView != null) {
                                imageView.setImageResource(dradavia.femalefitness.womenworkout.loseweight.R.drawable.icon_exe_screen_a);
                                AppSp.INSTANCE.setScreenOrientation(1);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                                throw null;
                            }
                        }
                    } else {
                        Activity activity = readyFragment2.getActivity();
                        Intrinsics.checkNotNull(activity);
                        activity.setRequestedOrientation(0);
                        ImageView imageView = readyFragment2.mActionIvRotate;
                        if (imageView != null) {
                            imageView.setImageResource(dradavia.femalefitness.womenworkout.loseweight.R.drawable.icon_exe_screen_b);
                            AppSp.INSTANCE.setScreenOrientation(0);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                            throw null;
                        }
                    }
                }


                break;
            }
        }
    }
}
