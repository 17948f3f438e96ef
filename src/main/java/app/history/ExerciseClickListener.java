package app.history;

import android.app.dly.detail.workouts.calendar.WorkoutCalendarView;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.data.vo.ActionListVo;
import androidx.lifecycle.helper.utils.MyPlanDataHelper;

import com.zaldadex.workout.mytraining.ActionPreviewActivity;
import com.zaldadex.workout.mytraining.AllActionsActivity;
import com.zaldadex.workout.mytraining.MyNewPlanEditActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.activity.ActivityStack;
import app.exercise.ExerciseVo;
import app.exercise.ready.ReadyFragment2;
import app.guide.DislikeDialogFragment;
import app.support.ScaleAnimatorListener;
import app.strings.StringDecoder;
import training.ActionListCache;
import workout.WorkoutSession;
import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity;

public final class ExerciseClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public ExerciseClickListener(Object obj, int action) {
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
                    workoutCalendarView.n.x(workoutCalendarView.n.getCurrentItem() - 1, true);
                    break;
                }
                if (workoutCalendarView.c.getVisibility() == View.VISIBLE) {
                    workoutCalendarView.c.x(workoutCalendarView.c.getCurrentItem() - 1, true);
                    break;
                }

                workoutCalendarView.b.x(workoutCalendarView.b.getCurrentItem() - 1, true);
                break;
            }
            case 1: {
                ActionPreviewActivity actionPreviewActivity = (ActionPreviewActivity) target;
                lq.j_2<Object>[] delegatedProperties = ActionPreviewActivity.delegatedProperties;

                fq.j_2.j(actionPreviewActivity, "");

                if (((Boolean) actionPreviewActivity.addToPlan.getValue()).booleanValue()) {

                    ExerciseVo exerciseVo = actionPreviewActivity.exercise;
                    if (exerciseVo != null) {
                        ActionListVo actionListVo = new ActionListVo();
                        actionListVo.time = actionPreviewActivity.time;
                        actionListVo.rest = 10;
                        actionListVo.actionId = exerciseVo.id;
                        actionListVo.unit = exerciseVo.unit;

                        ActionListCache cache = ActionListCache.INSTANCE;
                        ((ArrayList) ActionListCache.actions).add(actionListVo);

                        /**
                         * has group action
                         */
                        List<Integer> list = exerciseVo.groupActionIds;
                        if (list != null && list.size() > 0) {
                            List<Integer> added = new ArrayList<>();
                            int size = exerciseVo.groupActionIds.size();
                            for (int index = 0; index < size; index++) {

                                ExerciseVo groupExercise = null;
                                Map<Integer, ExerciseVo> map = actionPreviewActivity.exerciseMap;
                                if (map != null) {
                                    groupExercise = map.get(exerciseVo.groupActionIds.get(index));
                                }
                                if (groupExercise != null && !added.contains(groupExercise.id)) {
                                    /**
                                     * Each grouped action is added only once.
                                     */
                                    ActionListVo groupActionListVo = new ActionListVo();
                                    groupActionListVo.time = actionPreviewActivity.time;
                                    groupActionListVo.rest = 10;
                                    groupActionListVo.actionId = groupExercise.id;
                                    groupActionListVo.unit = groupExercise.unit;

                                    ActionListCache groupCache = ActionListCache.INSTANCE;
                                    ((ArrayList) ActionListCache.actions).add(groupActionListVo);
                                    added.add(groupExercise.id);
                                }
                            }
                        }

                        MyPlanDataHelper helper = MyPlanDataHelper.INSTANCE;
                        if (MyPlanDataHelper.getCurrentPlanId() == 0L) {
                            if (!ActivityStack.hasActivityOf(MyNewPlanEditActivity.class)) {
                                actionPreviewActivity.startActivity(new Intent(actionPreviewActivity, MyNewPlanEditActivity.class));
                            }
                            actionPreviewActivity.finish();
                            ActivityStack.finishActivitiesOf(AllActionsActivity.class);
                        } else {
                            actionPreviewActivity.finish();
                            ActivityStack.finishActivitiesOf(AllActionsActivity.class);
                        }
                    }
                } else {

                    ActionListCache cache = ActionListCache.INSTANCE;
                    ActionListVo lastActionListVo = ActionListCache.current;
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
                int flag = ReadyFragment2.DEFAULT_FLAG;

                fq.j_2.j(readyFragment2, StringDecoder.decode("", ""));
                View dislikeView = readyFragment2.dislikeIv;
                if (dislikeView == null) {
                    fq.j_2.r(StringDecoder.decode("", ""));
                    throw null;
                }
                StringDecoder.decode("", "");
                dislikeView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120L).setListener(new ScaleAnimatorListener(dislikeView)).start();
                LikeAndDislikeHelper.Companion companion = LikeAndDislikeHelper.Companion;
                Integer likeStatus = companion.getLikeStatus(readyFragment2.session.currentAction.actionId);
                if (likeStatus == null || likeStatus.intValue() != 2) {
                    try {
                        FragmentActivity activity = readyFragment2.I();
                        long workoutId = readyFragment2.session.workout.getWorkoutId();
                        FragmentActivity exerciseActivity = readyFragment2.I();
                        fq.j_2.h(exerciseActivity, StringDecoder.decode("", ""));
                        int currentRound = ((ExerciseActivity) exerciseActivity).currentRound;
                        WorkoutSession session = readyFragment2.session;
                        companion.toggleDislike(activity, workoutId, currentRound, session.currentIndex, session.currentAction.actionId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    readyFragment2.updateDislikeState();
                    readyFragment2.pauseExercise(true);
                    readyFragment2.getTimer().pause();
                    FragmentManager fragmentManager = readyFragment2.J();
                    BackStackRecord transaction = new BackStackRecord(fragmentManager);
                    StringDecoder.decode("", "");
                    DislikeDialogFragment.Companion dislikeCompanion = DislikeDialogFragment.Companion;
                    WorkoutSession currentSession = readyFragment2.session;
                    int actionId = currentSession.currentAction.actionId;
                    long dislikeWorkoutId = currentSession.workout.getWorkoutId();
                    FragmentActivity hostActivity = readyFragment2.I();
                    fq.j_2.h(hostActivity, StringDecoder.decode("", ""));
                    int round = ((ExerciseActivity) hostActivity).currentRound;
                    WorkoutSession latestSession = readyFragment2.session;
                    transaction.g(R.id.view_dislike, dislikeCompanion.newInstance(actionId, dislikeWorkoutId, round, latestSession.currentIndex), StringDecoder.decode("", ""));
                    transaction.k();
                } else {
                    try {
                        FragmentActivity activity = readyFragment2.I();
                        long workoutId = readyFragment2.session.workout.getWorkoutId();
                        FragmentActivity exerciseActivity = readyFragment2.I();
                        fq.j_2.h(exerciseActivity, StringDecoder.decode("", ""));
                        int currentRound = ((ExerciseActivity) exerciseActivity).currentRound;
                        WorkoutSession session = readyFragment2.session;
                        companion.toggleDislike(activity, workoutId, currentRound, session.currentIndex, session.currentAction.actionId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    readyFragment2.updateDislikeState();
                }


                break;
            }
        }
    }
}
