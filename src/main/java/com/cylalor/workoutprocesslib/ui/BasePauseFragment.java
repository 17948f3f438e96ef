/*
 * Paused-workout screen that shows the current exercise's frame animation, name, rep count or
 * duration, and position in the list, and turns button taps into EventBus events. setupViews sets
 * the background and padding first, then stops if actionData is not ready, which leaves the views
 * and listeners unbound. The resume button and exit requests both post ResumeEvent, the next
 * button posts NextEvent, and the bottom area posts PauseEvent. Subclasses can change these
 * through the onPost methods and getBackgroundRes.
 */
package com.cylalor.workoutprocesslib.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.common.util.android.ui.helper.DimenUtils;
import app.workout.process.R;
import com.workout.process.event.NextEvent;
import com.workout.process.event.PauseEvent;
import com.workout.process.event.ResumeEvent;

import androidx.lifecycle.data.vo.ActionFrames;
import com.cylalor.workouthelper.widget.ActionPlayer;

import org.greenrobot.eventbus.EventBus;

/**
 * 暂停界面
 */
public class BasePauseFragment extends BaseActionFragment implements View.OnClickListener {
    // ==================== 核心视图 ====================
    public TextView btnResume;
    public TextView tvActionName;
    public ImageView ivAction;

    public View bottomLayout;
    public TextView btnNext;
    public TextView tvActionCount;
    public TextView tvNext;
    public ViewGroup mainContainer;


    @Override
    public void bindViews() {
        // progressBar and controlsContainer are inherited fields; they are bound here for the
        // setupProgressBar call at the end of setupViews.
        progressBar = findViewOrNull(R.id.pause_progress_bar);
        controlsContainer = findViewOrNull(R.id.pause_progress_bg_layout);
        btnResume = findViewOrNull(R.id.pause_btn_resume);
        tvActionName = findViewOrNull(R.id.pause_tv_action_name);
        ivAction = findViewOrNull(R.id.pause_iv_action);
        CardView adContainer = findViewOrNull(R.id.pause_ly_native_ad);
        mainContainer = findViewOrNull(R.id.pause_main_container);
        bottomLayout = findViewOrNull(R.id.pause_ly_bottom);
        btnNext = findViewOrNull(R.id.pause_btn_next);
        tvActionCount = findViewOrNull(R.id.pause_tv_action_count);
        tvNext = findViewOrNull(R.id.pause_tv_next);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wp_fragment_pause;
    }

    @Override
    public void setupViews() {
        super.setupViews();

        System.currentTimeMillis();

        // Any error from the background or padding step is printed and skipped, so the data part
        // of setup still runs.
        try {
            int bgRes = getBackgroundRes();
            // A resource id of 0 or less sets no background, so a subclass can return 0 to keep
            // the layout's own background.
            if (bgRes > 0) {
                mainContainer.setBackgroundResource(bgRes);
            }

            applyStatusBarPadding(mainContainer);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (!isDataReady()) {
            return;
        }
        // Only OutOfMemoryError is caught while the frames load; the screen then has no player,
        // but the rest of setup continues.
        try {
            ActionFrames actionFrames = actionData.getActionFrames(actionData.getActionList().actionId);
            actionPlayer = new ActionPlayer(getContext(), ivAction, actionFrames);
            actionPlayer.start();
            actionPlayer.setPaused(false);
        } catch (OutOfMemoryError ie) {
            ie.printStackTrace();
        }
        if (btnResume != null) {
            btnResume.setOnClickListener(this);
        }
        if (tvActionName != null) {
            tvActionName.setText(actionData.getActionInfo().name);
        }

        if (tvActionCount != null) {
            String text;
            // Time-based counts are seconds, converted to milliseconds for formatTime, so 30
            // becomes 30000; rep counts show as "x 12".
            if (actionData.isTimeBased()) {
                text = DimenUtils.formatTime(
                        (long) (actionData.getActionList().time * 1000));
            } else {
                text = "x " + actionData.getActionList().time;
            }
            tvActionCount.setText(text);
        }
        if (tvNext != null) {
            // currentIndex is zero-based, so index 2 in an 8-item list reads "3/8" after the
            // wp_next text.
            int total = actionData.actionList.size();
            int current = actionData.currentIndex + 1;
            tvNext.setText(getString(R.string.wp_next) + " " + current + "/" + String.valueOf(total));
        }
        if (bottomLayout != null) {
            bottomLayout.setOnClickListener(this);
        }
        if (btnNext != null) {
            btnNext.setOnClickListener(this);
        }


        setupProgressBar(progressBar, controlsContainer);
    }

    @Override
    public Animation getTransitionAnimation(boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void onExitRequested() {
        EventBus.getDefault().post(new ResumeEvent());
    }

    public int getBackgroundRes() {
        return R.drawable.wp_bg_exercise_rest;
    }

    public void onPostNextEvent() {
        EventBus.getDefault().post(new NextEvent());
    }

    public void onPostBottomClickEvent() {
        EventBus.getDefault().post(new PauseEvent());
    }

    public void onPostResumeEvent() {
        EventBus.getDefault().post(new ResumeEvent());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.pause_btn_resume) {
            onPostResumeEvent();
        } else if (id == R.id.pause_ly_bottom) {
            onPostBottomClickEvent();
        } else if (id == R.id.pause_btn_next) {
            onPostNextEvent();
        }
    }

    @Override
    public String getModeName() {
        return "Pause";
    }
}
