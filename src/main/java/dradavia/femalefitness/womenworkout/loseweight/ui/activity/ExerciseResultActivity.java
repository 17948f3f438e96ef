/*
 * Shows the latest saved workout's exercise count, duration and calories. The done button asks
 * InterstitialAdManager to show an ad, with an ExerciseResultCallback bound to this screen.
 * adShown, set through updateState, decides what happens in onResume: once it is true, returning
 * to this screen closes it through continueAfterAd.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.data.model.Workout;

import com.zaldadex.workout.framework.data.WorkoutSp;

import java.util.Locale;

import app.ads.InterstitialAdManager;
import app.listeners3.ExerciseResultCallback;
import app.plan.LocaleUtils;
import dradavia.femalefitness.womenworkout.loseweight.R;
import kotlin.reflect.KProperty;

/**
 * The page a finished workout ends on (not in the first commit; ExerciseActivity opens it): the figures of the workout
 * just saved (the copy SaveWorkoutAction keeps in WorkoutSp), and a done button, after which the interstitial may show
 * (ExerciseResultCallback) before the page closes.
 */
public class ExerciseResultActivity extends AppCompatActivity {
    @SuppressWarnings("unchecked")
    public static final KProperty<Object>[] $$delegatedProperties = new KProperty[0];

    public static final KProperty<Object>[] properties = $$delegatedProperties;

    public boolean adShown;

    /** The other version's result card's name: whether the interstitial has been shown. */
    public void updateState(boolean shown) {
        adShown = shown;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_result);
        Workout workout = WorkoutSp.INSTANCE.getLatestWorkout();
        // With no saved workout, the three text fields keep whatever the layout gives them.
        if (workout != null) {
            ((TextView) findViewById(R.id.tv_result_exercises)).setText(String.valueOf(workout.getTotalActionCount()));
            ((TextView) findViewById(R.id.tv_result_time)).setText(LocaleUtils.formatDuration(workout.getEndTime() - workout.getStartTime()));
            ((TextView) findViewById(R.id.tv_result_calories)).setText(String.format(Locale.ENGLISH, "%.0f", workout.getCalories()));
        }
        findViewById(R.id.btn_result_done).setOnClickListener(
                view -> InterstitialAdManager.getInstance().showAd(this, new ExerciseResultCallback(this)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs each time the screen returns to the front. If updateState(true) was called
        // before then, the page closes here.
        if (adShown) {
            continueAfterAd();
        }
    }

    /** The interstitial was not shown, or is closed: the page closes. */
    public void continueAfterAd() {
        finish();
    }
}
