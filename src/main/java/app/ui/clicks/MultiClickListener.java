package app.ui.clicks;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.widget.picker.NumberPickerView;
import androidx.lifecycle.data.vo.WorkoutVo;

import app.listeners.AppUtils;

import app.listeners2.PickerDialog;
import picker.IntegerPickerListener;
import picker.DecimalPickerListener;
import picker.UnitPickerListener;

import app.integrity.IntegrityChecker;
import app.challenge.ready.ChallengeReadyFragment;
import challenge.viewmodel.EmptyChallengeViewModel;
import analytics.AnalyticsLogger;
import tracking.AnalyticsHolder;
import router.RouterHolder;

import com.zaldadex.workout.mytraining.MyPlanInstructionActivity;
import com.zaldadex.workout.mytraining.router.MyTrainingRouter;

import units.UnitFormatter;

import app.strings.StringDecoder;

import java.util.Objects;

import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SoundSettingActivity;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: ClickHandler.handleClick((ClickHandler) this.target, view); break;
            case 1: {
                PickerDialog target = (PickerDialog) this.target;
                int index = PickerDialog.MODE;
                fq.j_2.j(target, "this$0");
                ((LinearLayout) target.findViewById(R.id_2.layoutStep1)).setVisibility(8);
                ((LinearLayout) target.findViewById(R.id_2.layoutStep1))
                        .startAnimation(AnimationUtils.loadAnimation(target.getContext(), R.anim.slide_out_from_left));
                ((LinearLayout) target.findViewById(R.id_2.layoutStep2)).setVisibility(0);
                ((LinearLayout) target.findViewById(R.id_2.layoutStep2))
                        .startAnimation(AnimationUtils.loadAnimation(target.getContext(), R.anim.slide_in_from_right));
                target.readWeight();
                target.weightInUnit = UnitFormatter.toUnit(target.weight, target.unit);
                // the target weight starts 5 kg below the current one and is kept in lbs
                double converted;
                if (UnitFormatter.isKg(target.unit)) {
                    converted = (target.weightInUnit - 5.0) * 2.2046226218487757;
                } else {
                    converted = target.weightInUnit - 11.023113109243878;
                }
                target.targetWeight = converted;
                target.targetWeightInUnit = UnitFormatter.toUnit(converted, target.unit);
                kq.d_2 range = target.weightRange;
                target.integerValues2 = androidx.activity.p_2.e(range.a, range.b, UnitFormatter.isKg(target.unit));
                String[] displayedValues = ((NumberPickerView) target.findViewById(R.id_2.integerPicker2))
                        .getDisplayedValues();
                // no values shown yet: set them, otherwise refresh the existing ones
                if ((displayedValues != null && (displayedValues.length == 0 ? 1 : 0) == 0 ? 0 : 1) != 0) {
                    NumberPickerView integerPicker = (NumberPickerView) target.findViewById(R.id_2.integerPicker2);
                    String[] integerValues = target.integerValues2;
                    if (integerValues != null) {
                        integerPicker.setDisplayedValues(integerValues);
                    } else {
                        fq.j_2.r("integerValues2");
                        throw null;
                    }
                } else {
                    NumberPickerView integerPicker = (NumberPickerView) target.findViewById(R.id_2.integerPicker2);
                    String[] integerValues = target.integerValues2;
                    if (integerValues != null) {
                        integerPicker.r(integerValues);
                    } else {
                        fq.j_2.r("integerValues2");
                        throw null;
                    }
                }
                NumberPickerView integerPicker = (NumberPickerView) target.findViewById(R.id_2.integerPicker2);
                String[] integerValues = target.integerValues2;
                if (integerValues != null) {
                    integerPicker.setMaxValue(integerValues.length - 1);
                    ((NumberPickerView) target.findViewById(R.id_2.integerPicker2)).setMinValue(0);
                    NumberPickerView integerPickerValue = (NumberPickerView) target.findViewById(R.id_2.integerPicker2);
                    String[] integerValuesCopy = target.integerValues2;
                    if (integerValuesCopy != null) {
                        integerPickerValue.setValue(Math.max(tp.g_2.i(integerValuesCopy, AppUtils.integerPart(target.targetWeightInUnit)), 0));
                        NumberPickerView decimalPicker = (NumberPickerView) target.findViewById(R.id_2.decimalPicker2);
                        String[] decimalValues = target.decimalValues;
                        if (decimalValues != null) {
                            decimalPicker.setDisplayedValues(decimalValues);
                            ((NumberPickerView) target.findViewById(R.id_2.decimalPicker2)).setMaxValue(9);
                            ((NumberPickerView) target.findViewById(R.id_2.decimalPicker2)).setMinValue(0);
                            NumberPickerView decimalPickerValue = (NumberPickerView) target.findViewById(R.id_2.decimalPicker2);
                            String[] decimalValuesCopy = target.decimalValues;
                            if (decimalValuesCopy != null) {
                                decimalPickerValue.setValue(tp.g_2.i(decimalValuesCopy, AppUtils.decimalPart(target.targetWeightInUnit)));
                                NumberPickerView unitPicker = (NumberPickerView) target.findViewById(R.id_2.unitPicker2);
                                String[] unitValues = target.unitValues;
                                if (unitValues != null) {
                                    unitPicker.setDisplayedValues(unitValues);
                                    ((NumberPickerView) target.findViewById(R.id_2.unitPicker2)).setMaxValue(1);
                                    ((NumberPickerView) target.findViewById(R.id_2.unitPicker2)).setMinValue(0);
                                    NumberPickerView unitPickerValue = (NumberPickerView) target.findViewById(R.id_2.unitPicker2);
                                    String[] unitValuesCopy = target.unitValues;
                                    if (unitValuesCopy != null) {
                                        unitPickerValue.setValue(tp.g_2.i(unitValuesCopy, UnitFormatter.unitName(target.unit)));
                                        ((NumberPickerView) target.findViewById(R.id_2.integerPicker2))
                                                .setOnValueChangedListener(new IntegerPickerListener(target));
                                        ((NumberPickerView) target.findViewById(R.id_2.decimalPicker2))
                                                .setOnValueChangedListener(new DecimalPickerListener(target));
                                        ((NumberPickerView) target.findViewById(R.id_2.unitPicker2)).setOnValueChangedListener(new UnitPickerListener(target));
                                    } else {
                                        fq.j_2.r("unitValues");
                                        throw null;
                                    }
                                } else {
                                    fq.j_2.r("unitValues");
                                    throw null;
                                }
                            } else {
                                fq.j_2.r("decimalValues");
                                throw null;
                            }
                        } else {
                            fq.j_2.r("decimalValues");
                            throw null;
                        }
                    } else {
                        fq.j_2.r("integerValues2");
                        throw null;
                    }
                } else {
                    fq.j_2.r("integerValues2");
                    throw null;
                }
                break;
            }
            case 2: {
                MyPlanInstructionActivity target = (MyPlanInstructionActivity) this.target;
                lq.j_2<Object>[] properties = MyPlanInstructionActivity.properties;
                fq.j_2.j(target, "this$0");
                Object value = ((sp.i_2) RouterHolder.myTrainingRouter).getValue();
                fq.j_2.i(value, "<get-myTrainingRouter>(...)");
                MyTrainingRouter router = (MyTrainingRouter) value;
                WorkoutVo workoutVo = target.workoutVo;
                if (workoutVo == null) {
                    fq.j_2.r("workoutVo");
                    throw null;
                }
                target.startActivity(router.getExerciseIntent(target, workoutVo.getWorkoutId(), 0));
                break;
            }
            case 3: {
                ChallengeReadyFragment target = (ChallengeReadyFragment) this.target;
                ChallengeReadyFragment.Companion companion = ChallengeReadyFragment.Companion;
                fq.j_2.j(target, "this$0");
                if (target.Y()) {
                    EmptyChallengeViewModel value = (EmptyChallengeViewModel)target.challengeViewModel.getValue();
                    Objects.requireNonNull(value);
                    value.statusLiveData.j(Boolean.TRUE);
                    String s = IntegrityChecker.exerciseName(target.getChallengeId());
                    AnalyticsLogger analyticsLogger = AnalyticsHolder.logger;
                    if (analyticsLogger != null) {
                        analyticsLogger.logEvent("chl_ready_start", s);
                        break;
                    }
                }
                break;
            }
            default: {
                SoundSettingActivity target = (SoundSettingActivity) this.target;
                lq.j_2<Object>[] properties = SoundSettingActivity.properties;
                fq.j_2.j(target, StringDecoder.decode("", ""));
                target.onBackPressed();
                break;
            }
        }
    }
}
