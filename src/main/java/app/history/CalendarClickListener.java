package app.history;

import android.app.Activity;
import android.app.dly.detail.workouts.calendar.WorkoutCalendarView;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zaldadex.workout.mytraining.ActionPreviewActivity;

import java.util.Objects;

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
                    workoutCalendarView.n.x(workoutCalendarView.n.getCurrentItem() + 1, true);
                    break;
                }
                if (workoutCalendarView.c.getVisibility() == View.VISIBLE) {
                    workoutCalendarView.c.x(workoutCalendarView.c.getCurrentItem() + 1, true);
                    break;
                }

                workoutCalendarView.b.x(workoutCalendarView.b.getCurrentItem() + 1, true);
                break;
            }

            case 1: {
                ActionPreviewActivity actionPreviewActivity = (ActionPreviewActivity) target;
                lq.j_2<Object>[] delegatedProperties = ActionPreviewActivity.delegatedProperties;

                fq.j_2.j(actionPreviewActivity, "");

                actionPreviewActivity.finish();
                break;
            }
            case 2: {

                NewUserGuideSuccessActivity newUserGuideSuccessActivity = (NewUserGuideSuccessActivity) target;
                lq.j_2<Object>[] delegatedProperties = NewUserGuideSuccessActivity.delegatedProperties;
                fq.j_2.j(newUserGuideSuccessActivity, StringDecoder.decode("", ""));

                ChoosePlanActivity.Companion companion = ChoosePlanActivity.Companion;
                int requestCode = newUserGuideSuccessActivity.requestCode;

                Objects.requireNonNull(companion);
                StringDecoder.decode("", "");
                newUserGuideSuccessActivity.startActivityForResult(new Intent(newUserGuideSuccessActivity, ChoosePlanActivity.class), requestCode);
                break;
            }

            default: {

                ReadyFragment2 readyFragment2 = (ReadyFragment2) target;
                int flag = ReadyFragment2.DEFAULT_FLAG;

                fq.j_2.j(readyFragment2, StringDecoder.decode("", ""));
                if (readyFragment2.Y()) {
                    int orientation = readyFragment2.S().getConfiguration().orientation;
                    if (orientation != 1) {
                        if (orientation == 2) {
                            Activity activity = readyFragment2.I();
                            fq.j_2.g(activity);
                            activity.setRequestedOrientation(1);
                            ImageView imageView = readyFragment2.orientationIv;
                            if (imageView != null) {
                                imageView.setImageResource(dradavia.femalefitness.womenworkout.loseweight.R.drawable.icon_exe_screen_a);
                                AppSp.instance.setScreenOrientation(1);
                            } else {
                                fq.j_2.r(StringDecoder.decode("", ""));
                                throw null;
                            }
                        }
                    } else {
                        Activity activity = readyFragment2.I();
                        fq.j_2.g(activity);
                        activity.setRequestedOrientation(0);
                        ImageView imageView = readyFragment2.orientationIv;
                        if (imageView != null) {
                            imageView.setImageResource(dradavia.femalefitness.womenworkout.loseweight.R.drawable.icon_exe_screen_b);
                            AppSp.instance.setScreenOrientation(0);
                        } else {
                            fq.j_2.r(StringDecoder.decode("", ""));
                            throw null;
                        }
                    }
                }


                break;
            }
        }
    }
}
