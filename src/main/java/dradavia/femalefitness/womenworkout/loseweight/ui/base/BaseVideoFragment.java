/*
 * Switches an exercise screen between an inline ExercisePlayView and a container that hosts an
 * ExerciseVideoHelper player for the path from the subclass's getVideoPath(). watchStatus records
 * which one is shown: 0 means the play view, and any other value means the container with the
 * player started. onInitArguments binds both views before anything reads them and takes the
 * starting status from the arguments. The helper is created on first start and then reused, and it
 * is released on restoreVideoView or onDestroy. Lifecycle callbacks pause the players.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import logging.Logger;
import common.video.player.ExerciseVideoHelper;
import com.workout.process.event.FinishEvent2;

import com.zaldadex.exercisevideodownloader.ExercisePlayView;
import com.zaldadex.workout.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

import app.ui.base.PlayerCallback;

import dradavia.femalefitness.womenworkout.loseweight.R;

/**
 * 基类，封装video部分的操作
 */
public abstract class BaseVideoFragment extends BaseFragment implements View.OnClickListener {

    public ViewGroup viewContainer;
    public ExercisePlayView exercisePlayView;
    /**
     * Comes from the "info_watch_status" argument and defaults to 0; toggleWatchVideo only ever
     * sets 0 or 1.
     */
    public int watchStatus = 0;

    /**
     * Stays null until startPlayer creates it, and is set back to null on release, so the next
     * startPlayer builds a fresh helper.
     */
    public ExerciseVideoHelper playerHelper;

    @Override
    public void onInitArguments() {
        // Binding comes first because the show methods dereference both view fields; if the root
        // view does not exist yet, both fields stay null.
        bindViews();

        Bundle bundle = getArguments();
        if (null != bundle) {
            watchStatus = bundle.getInt("info_watch_status", 0);
        } else {
            watchStatus = 0;
        }
    }

    @Override
    public void onLoadContent() {
        // Example: arguments with info_watch_status = 1 show the container and start the player at
        // once.
        if (watchStatus == 0) {
            showVideoView();
        } else {
            showWebView();
            startPlayer();
        }
    }

    @Override
    public void postBackEvent() {
        FinishEvent2 finishEvent = new FinishEvent2();
        EventBus.getDefault().post(finishEvent);
    }

    public abstract String getVideoPath();

    public void onActionClick() {

    }

    public void onVideoHide() {

    }

    public void releasePlayer() {
        if (playerHelper != null) {
            playerHelper.release();
            playerHelper = null;
        }
    }

    public void bindViews() {
        viewContainer = (ViewGroup) findChildView(R.id.info_webview_container);
        exercisePlayView = (ExercisePlayView) findChildView(R.id.exercise_video);
    }


    public void showVideoView() {
        if (!isAdded()) {
            return;
        }
        exercisePlayView.setVisibility(View.VISIBLE);
        viewContainer.setVisibility(View.GONE);
    }

    public void onBackClicked() {
        postBackEvent();
    }

    /**
     * Going back to 0 only pauses the helper, so the next toggle reuses it through startPlayer's
     * early return.
     */
    public void toggleWatchVideo() {
        if (watchStatus == 0) {
            watchStatus = 1;
            showWebView();
            startPlayer();
        } else {
            watchStatus = 0;
            showVideoView();
            if (playerHelper != null) {
                playerHelper.pause();
            }
        }
    }

    public void startPlayer() {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        // An existing helper is not started again; only the container is made visible.
        if (playerHelper != null) {
            showWebView();
            return;
        }
        playerHelper = new ExerciseVideoHelper(getActivity(), getVideoPath());
        playerHelper.start(viewContainer, new PlayerCallback(this));
    }

    /**
     * Unlike toggleWatchVideo, this stops and releases the helper, so the next watch builds a new
     * one.
     */
    public void restoreVideoView() {
        showVideoView();
        watchStatus = 0;

        if (playerHelper != null) {
            playerHelper.stop();
            playerHelper.release();
            playerHelper = null;
        }
    }

    public void resetView() {
        if (!isAdded()) {
            return;
        }
        // The subclass hook runs before the container becomes visible.
        onVideoHide();
        showWebView();
    }

    public void showWebView() {
        if (!isAdded()) {
            return;
        }
        exercisePlayView.setVisibility(View.GONE);
        viewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null before the view is created or after it is destroyed.
     */
    public final View findChildView(int id) {
        if (getView() != null) {
            return getView().findViewById(id);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Ids other than these three are ignored.
        int id = v.getId();
        if (id == R.id.info_btn_back) {
            onBackClicked();
        } else if (id == R.id.info_btn_watch_video) {
            toggleWatchVideo();
        } else if (id == R.id.info_iv_action) {
            onActionClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        if (exercisePlayView != null) {
            exercisePlayView.resetView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (exercisePlayView != null)
            exercisePlayView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (exercisePlayView != null)
            exercisePlayView.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.getInstance().log(getClass().getSimpleName() + " onStop");
        // Only onStop pauses the helper; onPause pauses only the play view.
        if (playerHelper != null) {
            playerHelper.pause();
        }
        if (exercisePlayView != null)
            exercisePlayView.pause();
    }

}
