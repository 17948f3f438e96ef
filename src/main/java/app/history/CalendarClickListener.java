/*
 * One click handler shared by several screens: the action code fixed at construction decides how
 * the target is cast and what a tap does. Code 0 pages a calendar forward, 1 closes a preview
 * screen, 2 opens plan selection for a result, and any other code toggles a ready screen between
 * portrait and landscape. The target must be an instance of the class its code expects, or the
 * cast in onClick throws ClassCastException.
 */
package app.history;

import android.app.Activity;
import android.app.dly.detail.workouts.calendar.WorkoutCalendarView;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zaldadex.workout.mytraining.ActionPreviewActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.strings.StringDecoder;
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ChoosePlanActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideSuccessActivity;
import app.exercise.ready.ReadyFragment2;

public final class CalendarClickListener implements View.OnClickListener {

    /**
     * Branch selector read on each click; values other than 0, 1 and 2 fall through to the
     * orientation toggle.
     */
    public final int action;
    /**
     * Object the chosen branch acts on; its type depends on action.
     */
    public final Object target;

    public CalendarClickListener(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {


        switch (action) {

            case 0: {

                WorkoutCalendarView workoutCalendarView = (WorkoutCalendarView) target;
                // the calendar library's next page, of the year, week or month pager that shows
                workoutCalendarView.scrollToNext();
                break;
            }

            case 1: {
                ActionPreviewActivity actionPreviewActivity = (ActionPreviewActivity) target;
                Intrinsics.checkNotNullParameter(actionPreviewActivity, "");

                actionPreviewActivity.finish();
                break;
            }
            case 2: {

                NewUserGuideSuccessActivity newUserGuideSuccessActivity = (NewUserGuideSuccessActivity) target;
                Intrinsics.checkNotNullParameter(newUserGuideSuccessActivity, StringDecoder.decode("", ""));

                ChoosePlanActivity.Companion companion = ChoosePlanActivity.Companion;
                int requestCode = newUserGuideSuccessActivity.getPlanRequestCode();

                Objects.requireNonNull(companion);
                StringDecoder.decode("", "");
                // The result comes back to the guide screen under the request code it supplies, so
                // its result handling must check that same code.
                newUserGuideSuccessActivity.startActivityForResult(new Intent(newUserGuideSuccessActivity, ChoosePlanActivity.class), requestCode);
                break;
            }

            default: {

                ReadyFragment2 readyFragment2 = (ReadyFragment2) target;
                Intrinsics.checkNotNullParameter(readyFragment2, StringDecoder.decode("", ""));
                // getResources needs the fragment attached, so taps while it is detached do
                // nothing.
                if (readyFragment2.isAdded()) {
                    int orientation = readyFragment2.getResources().getConfiguration().orientation;
                    // Configuration orientation 1 is portrait and 2 is landscape; any other value,
                    // such as undefined 0, leaves the screen as it is.
                    if (orientation != 1) {
                        if (orientation == 2) {
                            Activity activity = readyFragment2.getActivity();
                            Intrinsics.checkNotNull(activity);
                            // Landscape goes to portrait: requested orientation 1 is portrait, the
                            // rotate icon switches to icon_exe_screen_a and 1 is stored through
                            // AppSp.
                            activity.setRequestedOrientation(1);
                            ImageView imageView = readyFragment2.mActionIvRotate;
                            if (imageView != null) {
                                imageView.setImageResource(dradavia.femalefitness.womenworkout.loseweight.R.drawable.icon_exe_screen_a);
                                AppSp.INSTANCE.setScreenOrientation(1);
                            } else {
                                // The uninitialized-property check always throws here, so the
                                // throw null after it is never reached.
                                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                                throw null;
                            }
                        }
                    } else {
                        Activity activity = readyFragment2.getActivity();
                        Intrinsics.checkNotNull(activity);
                        // Portrait goes to landscape: requested orientation 0 is landscape, with
                        // icon_exe_screen_b shown and 0 stored, so the stored value tracks the
                        // requested one.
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
