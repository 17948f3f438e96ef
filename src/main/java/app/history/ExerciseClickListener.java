/*
 * Click handler whose action code decides both the target's type and the tap's effect. Code 0
 * pages a workout calendar back; code 1 ends an exercise preview, either adding the exercise and
 * its grouped exercises to the plan being edited through PlanEditCache or writing the chosen time
 * back to the action being edited; any other code handles the dislike button on the ready screen.
 * The dislike path animates the button, toggles the stored dislike through LikeAndDislikeHelper,
 * refreshes the like buttons and, unless the like status was 2, pauses playback and shows a
 * DislikeDialogFragment. A mismatched target type fails with ClassCastException.
 */
package app.history;

import android.app.dly.detail.workouts.calendar.WorkoutCalendarView;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.data.vo.ActionListVo;
import androidx.lifecycle.helper.utils.MyPlanDataHelper;

import com.zaldadex.workout.mytraining.ActionPreviewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.activity.ActivityStack;
import app.exercise.ExerciseVo;
import app.exercise.ready.ReadyFragment2;
import app.guide.DislikeDialogFragment;
import app.support.ScaleAnimatorListener;
import app.strings.StringDecoder;
import planedit.PlanEditCache;
import kotlin.jvm.internal.Intrinsics;
import app.workout.WorkoutSession;
import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyAllActionsActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyNewPlanEditActivityImpl;

public final class ExerciseClickListener implements View.OnClickListener {

    /**
     * Branch selector; anything other than 0 or 1 takes the dislike branch.
     */
    public final int action;
    public final Object target;

    public ExerciseClickListener(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0: {

                WorkoutCalendarView workoutCalendarView = (WorkoutCalendarView) target;
                // the calendar library's previous page, of the year, week or month pager that shows
                workoutCalendarView.scrollToPre();
                break;
            }
            case 1: {
                ActionPreviewActivity actionPreviewActivity = (ActionPreviewActivity) target;
                Intrinsics.checkNotNullParameter(actionPreviewActivity, "");

                // addToPlan chooses between appending a new plan entry and editing the current one
                // in place.
                if (((Boolean) actionPreviewActivity.addToPlan.getValue()).booleanValue()) {

                    ExerciseVo exerciseVo = actionPreviewActivity.exerciseVo;
                    // With no exerciseVo the add path does nothing and the preview stays open.
                    if (exerciseVo != null) {
                        ActionListVo actionListVo = new ActionListVo();
                        actionListVo.time = actionPreviewActivity.time;
                        // Each new entry, including every grouped one, starts with a rest of 10
                        // and the time chosen on the preview.
                        actionListVo.rest = 10;
                        actionListVo.actionId = exerciseVo.id;
                        actionListVo.unit = exerciseVo.unit;

                        PlanEditCache.getSelectedActions().add(actionListVo);

                        /**
                         * has group action
                         */
                        List<Integer> list = exerciseVo.groupActions;
                        // Grouped ids are resolved through exerciseMap; an id missing from the
                        // map, or a null map, is skipped without error.
                        if (list != null && list.size() > 0) {
                            List<Integer> added = new ArrayList<>();
                            int size = exerciseVo.groupActions.size();
                            // size is read from groupActions itself, so the loop visits every
                            // listed id, duplicates included.
                            for (int index = 0; index < size; index++) {

                                ExerciseVo groupExercise = null;
                                Map<Integer, ExerciseVo> map = actionPreviewActivity.exerciseMap;
                                if (map != null) {
                                    groupExercise = map.get(exerciseVo.groupActions.get(index));
                                }
                                // added holds ids already appended in this loop, so groupActions
                                // [5, 7, 5] appends entries for 5 and 7 only, in that order.
                                if (groupExercise != null && !added.contains(groupExercise.id)) {
                                    /**
                                     * Each grouped action is added only once.
                                     */
                                    ActionListVo groupActionListVo = new ActionListVo();
                                    groupActionListVo.time = actionPreviewActivity.time;
                                    groupActionListVo.rest = 10;
                                    groupActionListVo.actionId = groupExercise.id;
                                    groupActionListVo.unit = groupExercise.unit;

                                    PlanEditCache.getSelectedActions().add(groupActionListVo);
                                    added.add(groupExercise.id);
                                }
                            }
                        }

                        MyPlanDataHelper helper = MyPlanDataHelper.INSTANCE;
                        // A current plan id of 0 starts a new plan: the editor opens unless one is
                        // already on the activity stack, so a second editor is not stacked.
                        if (helper.getCurrentPlanId() == 0L) {
                            if (!ActivityStack.INSTANCE.hasActivityOf(MyNewPlanEditActivityImpl.class)) {
                                actionPreviewActivity.startActivity(new Intent(actionPreviewActivity, MyNewPlanEditActivityImpl.class));
                            }
                            // Both branches then close the preview and every open action list, so
                            // neither remains open.
                            actionPreviewActivity.finish();
                            ActivityStack.INSTANCE.finishActivitiesOf(MyAllActionsActivity.class);
                        } else {
                            actionPreviewActivity.finish();
                            ActivityStack.INSTANCE.finishActivitiesOf(MyAllActionsActivity.class);
                        }
                    }
                } else {

                    // Edit path: the time goes into the cached current action if there is one, and
                    // -1 is Activity.RESULT_OK, returned to the screen that started the preview.
                    ActionListVo lastActionListVo = PlanEditCache.getCurrentAction();
                    if (lastActionListVo != null) {
                        lastActionListVo.time = actionPreviewActivity.time;
                    }
                    actionPreviewActivity.setResult(-1);
                    actionPreviewActivity.finish();
                }
                break;
            }

            default: {

                ReadyFragment2 readyFragment2 = (ReadyFragment2) target;
                Intrinsics.checkNotNullParameter(readyFragment2, StringDecoder.decode("", ""));
                View dislikeView = readyFragment2.mActionDislikeIv;
                // A dislike view that was never set throws before anything changes.
                if (dislikeView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                StringDecoder.decode("", "");
                // The button grows to 1.2 times its size over 120 ms; ScaleAnimatorListener gets
                // the view and the animator's lifecycle callbacks.
                dislikeView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120L).setListener(new ScaleAnimatorListener(dislikeView)).start();
                LikeAndDislikeHelper.Companion companion = LikeAndDislikeHelper.Companion;
                Integer likeStatus = companion.getLikeStatus(readyFragment2.getWorkoutData().getCurrentAction().actionId);
                // The status is read before toggling, so it reflects the state at the tap: null or
                // any value except 2 takes the dialog path, while 2 only toggles and refreshes.
                if (likeStatus == null || likeStatus.intValue() != 2) {
                    try {
                        FragmentActivity activity = readyFragment2.getActivity();
                        long workoutId = readyFragment2.getWorkoutData().workoutVo.getWorkoutId();
                        FragmentActivity exerciseActivity = readyFragment2.getActivity();
                        Intrinsics.checkNotNullExpressionValue(exerciseActivity, StringDecoder.decode("", ""));
                        // Inside the try, a failed cast or a failing toggle is only logged, and
                        // the buttons still refresh below.
                        int currentRound = ((ExerciseActivity) exerciseActivity).getWorkoutIndex();
                        WorkoutSession session = readyFragment2.getWorkoutData();
                        companion.toggleDislike(activity, workoutId, currentRound, session.currentIndex, session.getCurrentAction().actionId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    readyFragment2.updateLikeButtons();
                    readyFragment2.setPaused(true);
                    readyFragment2.getExercisePlayView().pause();
                    FragmentManager fragmentManager = readyFragment2.getParentFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    StringDecoder.decode("", "");
                    DislikeDialogFragment.Companion dislikeCompanion = DislikeDialogFragment.Companion;
                    WorkoutSession currentSession = readyFragment2.getWorkoutData();
                    int actionId = currentSession.getCurrentAction().actionId;
                    long dislikeWorkoutId = currentSession.workoutVo.getWorkoutId();
                    FragmentActivity hostActivity = readyFragment2.getActivity();
                    Intrinsics.checkNotNullExpressionValue(hostActivity, StringDecoder.decode("", ""));
                    // This cast is outside any try, so a host that is not an ExerciseActivity
                    // throws here.
                    int round = ((ExerciseActivity) hostActivity).getWorkoutIndex();
                    WorkoutSession latestSession = readyFragment2.getWorkoutData();
                    // replace removes any fragment already in view_dislike, so repeated taps leave
                    // one dialog there; the dialog receives action id, workout id, round and
                    // current index.
                    transaction.replace(R.id.view_dislike, dislikeCompanion.newInstance(actionId, dislikeWorkoutId, round, latestSession.currentIndex), StringDecoder.decode("", ""));
                    // commitAllowingStateLoss does not throw if the activity's state was already
                    // saved, but the transaction can then be lost on restore.
                    transaction.commitAllowingStateLoss();
                } else {
                    try {
                        FragmentActivity activity = readyFragment2.getActivity();
                        long workoutId = readyFragment2.getWorkoutData().workoutVo.getWorkoutId();
                        FragmentActivity exerciseActivity = readyFragment2.getActivity();
                        Intrinsics.checkNotNullExpressionValue(exerciseActivity, StringDecoder.decode("", ""));
                        int currentRound = ((ExerciseActivity) exerciseActivity).getWorkoutIndex();
                        WorkoutSession session = readyFragment2.getWorkoutData();
                        companion.toggleDislike(activity, workoutId, currentRound, session.currentIndex, session.getCurrentAction().actionId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    readyFragment2.updateLikeButtons();
                }


                break;
            }
        }
    }
}
