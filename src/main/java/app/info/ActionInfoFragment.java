/*
 * Shows the details of one exercise. The arguments bundle supplies a workout and an action item,
 * and the workout's maps give the frame animation and the exercise's name, introduction and video
 * URL. ActionPlayer plays the frames in the image view. The watch-video button toggles videoMode
 * between an image state and an animation state, in which an AnimationLoader renders into
 * webViewContainer. loadAnimation creates the loader lazily. It is stopped, released and nulled in
 * onStop, when switching back to image mode and when loading fails, and onResume rebuilds it while
 * in animation mode.
 */
package app.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.data.vo.ActionFrames;
import androidx.lifecycle.data.vo.ActionListVo;
import androidx.lifecycle.data.vo.WorkoutVo;
import com.cylalor.workouthelper.widget.ActionPlayer;

import loader.AnimationLoader;
import app.exercise.ExerciseVo;
import app.listeners.StringBuilderUtils;
import app.listeners.UiUtils;
import app.listeners2.TextUtils2;

import dradavia.femalefitness.womenworkout.loseweight.R;

import java.util.Map;

public class ActionInfoFragment extends Fragment implements View.OnClickListener {
    public ActionListVo actionItem;
    public ActionFrames actionFrames;
    public ActionPlayer actionPlayer;
    /**
     * Filled from the workout's exercise map in onActivityCreated; they stay null when the bundle
     * lacks data, leaving the title and introduction empty and the watch-video button hidden.
     */
    public String titleText, introduction, videoUrl;


    public ImageView actionImage;
    public ImageButton backButton;
    public TextView actionNameText;
    public TextView alternationText;
    public TextView introduceText;
    public ViewGroup nativeAdLayout;//广告
    public View watchVideoButton;
    public ImageView watchVideoIcon;
    public TextView watchVideoText;
    public ViewGroup webViewContainer;
    public ConstraintLayout mainContainer;
    /**
     * Set to 1 whenever an arguments bundle exists, toggled by the watch-video button, and reset
     * to 0 by a failed load.
     */
    public int videoMode = 0;//0 shows the image, 1 shows the animation

    /**
     * Non-null only while an animation is loading or shown; every release path nulls it so
     * loadAnimation can build a fresh one.
     */
    public AnimationLoader animationLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_action_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here through getView(), which returns the inflated root only after
        // onCreateView; a missing id gives null, hence the null checks that follow.
        actionImage = (ImageView) findInfoView(R.id.info_iv_action);
        backButton = (ImageButton) findInfoView(R.id.info_btn_back);
        actionNameText = (TextView) findInfoView(R.id.info_tv_action_name);
        alternationText = (TextView) findInfoView(R.id.info_tv_alternation);
        introduceText = (TextView) findInfoView(R.id.info_tv_introduce);
        nativeAdLayout = (ViewGroup) findInfoView(R.id.info_native_ad_layout);

        watchVideoButton = findInfoView(R.id.info_btn_watch_video);
        watchVideoIcon = (ImageView) findInfoView(R.id.info_iv_watch_video);
        watchVideoText = (TextView) findInfoView(R.id.info_tv_watch_video);
        webViewContainer = (ViewGroup) findInfoView(R.id.info_webview_container);
        mainContainer = (ConstraintLayout) findInfoView(R.id.info_main_container);


        Bundle bundle = getArguments();
        if (bundle != null) {
            // Animation mode is chosen as soon as arguments exist, before the workout and action
            // data are checked.
            videoMode = 1;
            WorkoutVo workoutVo = (WorkoutVo) bundle.getSerializable("workout_data");
            actionItem = (ActionListVo) bundle.getSerializable("action_data");
            if (workoutVo != null && actionItem != null) {

                Map<Integer, ActionFrames> actionFramesMap = workoutVo.getActionFramesMap();
                if (actionFramesMap != null) {
                    // Frames are keyed by action id; with no entry actionFrames stays null and no
                    // ActionPlayer is created.
                    actionFrames = actionFramesMap.get(actionItem.actionId);
                }

                Map<Integer, ExerciseVo> exerciseVoMap = workoutVo.getExerciseVoMap();
                if (exerciseVoMap != null) {
                    ExerciseVo exerciseVo = exerciseVoMap.get(this.actionItem.actionId);
                    // For name "Squats" and time 10 this gives "Squats x 10"; when the unit is "s"
                    // the title is instead rebuilt by TextUtils2.buildString from "Squats ", 10
                    // and "s".
                    this.titleText = exerciseVo.name + " x " + actionItem.time;
                    if (TextUtils.equals("s", actionItem.unit)) {
                        this.titleText = TextUtils2.buildString(new StringBuilder().append(exerciseVo.name).append(" "), actionItem.time, "s");
                    }
                    this.introduction = exerciseVo.introduce;
                    this.videoUrl = exerciseVo.videoUrl;
                }
            }
        }

        if (mainContainer != null) {
            // Top padding equal to the status bar height keeps the content below the bar.
            mainContainer.setPadding(0, UiUtils.getStatusBarHeight(getActivity()), 0, 0);
        }

        if (actionImage != null && actionFrames != null) {
            // Same start-then-unpause pair that onResume uses to restart a paused player.
            actionPlayer = new ActionPlayer(getActivity(), actionImage, actionFrames);
            actionPlayer.start();
            actionPlayer.setPaused(false);
        }

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (actionNameText != null) {
            actionNameText.setText(titleText);
        }
        if (alternationText != null) {
            String alternationStr = null;

            if (TextUtils.isEmpty(alternationStr)) {
                alternationText.setVisibility(View.GONE);
            } else {
                alternationText.setVisibility(View.VISIBLE);
                alternationText.setText(alternationStr);
            }
        }
        if (introduceText != null) {
            introduceText.setText(introduction);
        }
        if (actionImage != null) {
            actionImage.setOnClickListener(this);
        }
        if (null != watchVideoButton) {
            // Without a URL the button is hidden but keeps its layout space, and the early return
            // keeps the image state even if videoMode is 1.
            if (TextUtils.isEmpty(videoUrl)) {
                watchVideoButton.setVisibility(View.INVISIBLE);
                showWatchVideoState();
                return;
            } else {
                watchVideoButton.setVisibility(View.VISIBLE);
                watchVideoButton.setOnClickListener(this);
            }
        }
        if (videoMode == 0) {
            showWatchVideoState();
        } else {
            showAnimationState();
            loadAnimation();
        }
    }

    /**
     * Returns null before the view exists, after it is destroyed, or when the id is absent.
     */
    public final View findInfoView(int id) {
        final View view = getView();
        if (view != null) {
            return view.findViewById(id);
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != actionPlayer) {
            // Restarts the player only if it is not playing, for example after onStop paused it.
            if (!actionPlayer.isPlaying()) {
                actionPlayer.start();
                actionPlayer.setPaused(false);
            }
        }
        // Rebuilds the loader that onStop released; the null check stops a second loader when one
        // already exists from onActivityCreated.
        if (videoMode == 1 && animationLoader == null && !TextUtils.isEmpty(videoUrl)) {
            loadAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(this.getClass().getSimpleName(), StringBuilderUtils.newBuilder("onStop: ").append(actionPlayer).toString());

        if (null != actionPlayer) {
            // The loader is released here and built again on resume while in animation mode.
            actionPlayer.setPaused(true);
        }
        if (animationLoader != null) {
            // The loader is stopped before release, the same order used on every release path.
            animationLoader.stop();
            animationLoader.release();
            animationLoader = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases a loader still held at destroy; after onStop it is already null, so nothing
        // happens here.
        if (animationLoader != null) {
            animationLoader.release();
            animationLoader = null;
        }
    }


    public final void showWatchVideoState() {
        // Guard needed because getString requires an attached context, and this is also reached
        // from loader callbacks that may fire after detach.
        if (!isAdded()) {
            return;
        }
        if (null != watchVideoText) {
            // Image state: watch-video text and icon, ad layout and action image visible, web
            // container hidden.
            watchVideoText.setText(getString(2131821456));
        }
        if (null != watchVideoIcon) {
            watchVideoIcon.setImageResource(R.drawable.wp_ic_watch_video);
        }
        if (null != watchVideoButton) {
            watchVideoButton.setBackgroundResource(R.drawable.wp_bg_watch_video_btn);
        }
        if (null != webViewContainer) {
            webViewContainer.setVisibility(View.GONE);
        }
        if (null != nativeAdLayout) {
            nativeAdLayout.setVisibility(View.VISIBLE);
        }
        if (null != actionImage) {
            actionImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * show animation state
     */
    public final void showAnimationState() {
        if (!isAdded()) {
            return;
        }
        if (null != watchVideoText) {
            // Animation state mirrors the image state: image and ad layout hidden, web container
            // shown.
            watchVideoText.setText(getString(2131821429));
        }
        if (null != watchVideoIcon) {
            watchVideoIcon.setImageResource(R.drawable.wp_ic_animation);
        }
        if (null != watchVideoButton) {
            watchVideoButton.setBackgroundResource(R.drawable.wp_ic_watch_animation);
        }
        if (null != actionImage) {
            actionImage.setVisibility(View.GONE);
        }
        if (null != webViewContainer) {
            webViewContainer.setVisibility(View.VISIBLE);
        }
        if (null != nativeAdLayout) {
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.info_btn_back) {
            try {
                // The activity is finished inside a try; any exception is only printed.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (v.getId() == R.id.info_btn_watch_video) {
            // The button toggles modes; entering animation mode loads at once.
            if (videoMode == 0) {
                videoMode = 1;
                showAnimationState();
                loadAnimation();
            } else {
                // Switching back to image mode releases the loader; the next switch builds a new one.
                videoMode = 0;
                showWatchVideoState();
                if (null != animationLoader) {
                    animationLoader.stop();
                    animationLoader.release();
                    animationLoader = null;
                }
            }
        }
    }

    public final void loadAnimation() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (animationLoader != null) {
            // An existing loader is reused and only the UI is refreshed, so a second load never
            // starts.
            showAnimationState();
        } else {
            // actionItem is non-null here, because videoUrl is set only when actionItem was read,
            // and both callers need a non-empty URL.
            animationLoader = new AnimationLoader(getActivity(), actionItem.actionId, videoUrl, "info");
            animationLoader.show(webViewContainer, 0, new AnimationLoader.LoaderCallback() {
                @Override
                public void onLoaded() {
                    // Checked because the callback can arrive after the fragment is detached.
                    if (isAdded()) {
                        showAnimationState();
                    }
                }

                @Override
                public void onFailed() {
                    // Resetting videoMode lets the next click retry. The ad layout that
                    // showWatchVideoState just made visible is hidden again.
                    showWatchVideoState();
                    videoMode = 0;
                    if (animationLoader != null) {
                        animationLoader.stop();
                        animationLoader.release();
                        animationLoader = null;
                    }
                    if (isAdded()) {
                        if (null != nativeAdLayout) {
                            nativeAdLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }
}
