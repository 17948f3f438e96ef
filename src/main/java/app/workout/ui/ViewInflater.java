/*
 * Adapts the workout page base to the callback names its subclasses override, and passes each base
 * hook on to one of them. workoutData is copied from the base's actionData during setupViews, so
 * it stays null until that runs. The saved state reaches the subclass only after the activity is
 * created.
 */
package app.workout.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import actionview.ActionPlayer2;
import actionview.ImagePlayer;
import androidx.appcompat.widget.actionplayview.ActionPlayView;
import androidx.lifecycle.data.vo.ActionFrames;
import app.workout.WorkoutSession;
import com.cylalor.workoutprocesslib.ui.BaseActionFragment;

/**
 * The workout's page base (BaseActionFragment) under the names another version's pages (the pause and info pages)
 * use: the session is workoutData, the page fills itself in onViewCreated with the saved state once its views are
 * bound, its frames play in an ActionPlayView through createPlayer's player, back on the page is onBackPressed,
 * and its own animation onCreateAnimation(transit, enter).
 */
public abstract class ViewInflater extends BaseActionFragment {
    public WorkoutSession workoutData;
    public LinearLayout progressBgLayout;
    public ActionPlayView actionPlayView;
    /** The page's action state and seconds, kept with its saved state. */
    public int actionStatus;
    public int secCounter;

    public abstract String getScreenName();

    @Override
    public String getModeName() {
        return getScreenName();
    }

    @Override
    public void setupViews() {
        // The base's setup runs first, and only then is actionData copied.
        super.setupViews();
        workoutData = actionData;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This onViewCreated(Bundle) is a different method from Fragment's onViewCreated(View,
        // Bundle). It runs after the activity is created, and its bundle is null on a first start.
        onViewCreated(savedInstanceState);
    }

    public void onViewCreated(Bundle savedInstanceState) {
    }

    /** The player of an exercise's frames. */
    public ActionPlayer2 createPlayer(ActionFrames frames) {
        // Each call makes a new ImagePlayer on the page's current activity, which is null if the
        // page is detached.
        return new ImagePlayer(getActivity());
    }

    public void initContainer(ViewGroup container) {
        setupContainer(container);
    }

    public void initProgress(ProgressBar progressBar, ViewGroup container) {
        setupProgressBar(progressBar, container);
    }

    public void onBackPressed() {
    }

    @Override
    public void onExitRequested() {
        // A subclass handles an exit request by overriding onBackPressed, which does nothing by
        // default.
        onBackPressed();
    }

    public Animation onCreateAnimation(boolean transit, int enter) {
        return null;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // enter goes in as the first (boolean) parameter and nextAnim as the second. A null result
        // leaves the fragment's default animation.
        return onCreateAnimation(enter, nextAnim);
    }
}
