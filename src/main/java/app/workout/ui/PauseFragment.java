/*
 * Fills the pause screen from workoutData: once the background and container are set up it stops
 * if the data is not ready, otherwise it builds the action animation, name, count and position
 * label and wires the click listeners. Resume, the bottom layout and next each post a different
 * event on the default EventBus, and back behaves like resume.
 */
package app.workout.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.actionplayview.ActionPlayView;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.data.vo.ActionFrames;

import app.plan.LocaleUtils;
import com.workout.process.event.NextEvent;
import com.workout.process.event.PauseEvent;
import com.workout.process.event.ResumeEvent;
import org.greenrobot.eventbus.EventBus;
import dradavia.femalefitness.womenworkout.loseweight.R;

/**
 * Pause screen showing the current exercise, its count and its position in the list. Buttons and
 * back post events on the bus instead of navigating directly.
 */
public class PauseFragment extends ViewInflater implements View.OnClickListener {
    public android.widget.TextView nextText;
    public View bottomLayout;
    public TextView actionNameText;
    public TextView actionCountText;
    public TextView resumeButton;
    public TextView nextButton;
    public ViewGroup mainContainer;

    @Override
    public void bindViews() {
        progressBar = (ProgressBar) findView(R.id.pause_progress_bar);
        progressBgLayout = (LinearLayout) findView(R.id.pause_progress_bg_layout);
        resumeButton = (TextView) findView(R.id.pause_btn_resume);
        actionNameText = (TextView) findView(R.id.pause_tv_action_name);
        actionPlayView = (ActionPlayView) findView(R.id.pause_action_play_view);
        CardView nativeAdCard = (CardView) findView(R.id.pause_ly_native_ad);

        mainContainer = (ViewGroup) findView(R.id.pause_main_container);
        bottomLayout = findView(R.id.pause_ly_bottom);
        nextButton = (TextView) findView(R.id.pause_btn_next);
        actionCountText = (TextView) findView(R.id.pause_tv_action_count);
        nextText = (TextView) findView(R.id.pause_tv_next);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wp_fragment_pause;
    }

    @Override
    public String getScreenName() {
        return "Pause";
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        System.currentTimeMillis();
        // Failures in background and container setup are logged and skipped so the rest of the
        // screen can still load.
        try {
            mainContainer.setBackgroundResource(R.drawable.wp_bg_exercise_rest);
            initContainer(mainContainer);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // When the data is not ready it returns before reading workoutData, leaving the animation,
        // texts and listeners unset.
        if (!isDataReady()) {
            return;
        }

        // Only OutOfMemoryError is caught here, so when it occurs the texts and buttons below
        // still get set up.
        try {
            ActionFrames frames = workoutData.getActionFrames(workoutData.getCurrentAction().actionId);
            actionPlayView.setPlayer(createPlayer(frames));
            actionPlayView.a(frames);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (resumeButton != null) resumeButton.setOnClickListener(this);
        if (actionNameText != null) {
            actionNameText.setText(workoutData.getCurrentExercise().name);
        }
        if (actionCountText != null) {
            String str;
            // Timed actions pass time multiplied by 1000 to formatDuration, so 30 becomes 30000;
            // count actions show text such as "x 12".
            if (workoutData.isTimeMode()) {
                str = LocaleUtils.formatDuration(workoutData.getCurrentAction().time * 1000);
            } else {
                str = "x " + workoutData.getCurrentAction().time;
            }
            actionCountText.setText(str);
        }
        if (nextText != null) {
            int size = workoutData.actionList.size();
            // The label adds one to currentIndex, so index 2 in a list of 10 reads "3/10" after
            // the label text.
            nextText.setText(getString(2131821439) + " " + (workoutData.currentIndex + 1) + "/" + size);
        }

        if (bottomLayout != null) bottomLayout.setOnClickListener(this);
        if (nextButton != null) nextButton.setOnClickListener(this);
        initProgress(progressBar, progressBgLayout);
    }

    @Override
    public void onBackPressed() {
        // Back posts the same ResumeEvent as the resume button instead of leaving the screen
        // itself.
        EventBus.getDefault().post(new ResumeEvent());
    }

    @Override
    public Animation onCreateAnimation(boolean transit, int enter) {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Resume posts ResumeEvent, a tap on the bottom layout posts PauseEvent and next posts
        // NextEvent; any other id is ignored.
        int id = v.getId();
        if (id == R.id.pause_btn_resume) {
            EventBus.getDefault().post(new ResumeEvent());
        } else if (id == R.id.pause_ly_bottom) {
            EventBus.getDefault().post(new PauseEvent());
        } else if (id == R.id.pause_btn_next) {
            EventBus.getDefault().post(new NextEvent());
        }
    }

}
