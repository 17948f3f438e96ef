/*
 * Shows one exercise of a workout as a dialog-style fragment. It has a tabbed pager with an
 * animation page and a video page, previous/next navigation through the workout's actions, and a
 * stepper for the exercise's repeat count or duration. newInstance packs the arguments and
 * onCreate reads them back; onInitArguments binds the views and posts an init runnable.
 * onLoadContent fills the screen for actionList at currentPosition and runs again on each
 * previous/next click. changeDuration, updateButtons and updateDurationText share currentDuration,
 * isModified and fromSource to decide which buttons are shown. Saving passes position, action id
 * and duration to OnActionSavedListener.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment;

import app.support.base.utils.ui.ActivityUtils;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.exercise.ExerciseVo;
import app.router.WorkoutRouterHolder;
import app.listeners.RepeatTouchListener;
import app.tts.DefaultProvider;
import app.plan.LocaleUtils;
import analytics.EventLogger;

import com.zaldadex.workout.framework.utils.VideoSpeedHelper;
import com.google.android.material.tabs.TabLayout;
import androidx.lifecycle.data.vo.ActionFrames;
import androidx.lifecycle.data.vo.ActionListVo;
import androidx.lifecycle.data.vo.WorkoutVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.info.MaskClickListener;
import app.ui.info.CloseRunnable;
import app.ui.info.InitRunnable;
import app.ui.info.KeyListener;
import app.ui.info.MinusTouchListener;
import app.ui.info.PageChangeListener;
import app.ui.info.PlusTouchListener;
import app.ui.info.ShowTabRunnable;
import app.ui.info.TabSelectedListener;
import app.ui.info.VideoTouchListener;
import app.support.TabConfig;

import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.ui.base.BaseVideoFragment;

public class MyDialogExerciseInfo extends BaseVideoFragment implements View.OnClickListener {

    //ContentView
    public View videoView;
    public View previewView;

    public TextView infoText;
    public View closeButton;
    public LinearLayout preNextLayout;
    public TextView posCurrent;
    public TextView posTotal;

    public ImageView previousButton;

    public ImageView nextButton;
    public TextView replaceButton;
    public TextView backButton;
    public TextView saveButton;
    public TextView resetButton;

    public LinearLayout videoLayout;

    public TextView repeatText;

    public View lessButton;
    public View moreButton;
    public TextView numText;
    public TextView titleText;
    public TextView detailText;

    public ConstraintLayout rootLayout;
    public ScrollView scrollContainer;
    public View preNextHolder;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TextView closeTextButton;

    /**
     * Selects the button set in updateButtons: 2 shows back/replace, 0 shows tabs plus navigation
     * or reset/save, and any other value shows reset/save; only 0 also logs the preview event in
     * onLoadContent.
     */
    public int fromSource;

    public WorkoutVo workoutVo;
    public List<ActionListVo> actionList;
    /**
     * Index into actionList of the shown action; updateNavButtons clamps it into 0..size-1.
     */
    public int currentPosition;

    public View containerLayout;
    public View maskView;

    /**
     * Baseline that changeDuration compares currentDuration against to set isModified;
     * onLoadContent sets it to the same element as currentAction.
     */
    public ActionListVo displayedAction;
    public ActionListVo currentAction;
    public ExerciseVo currentExerciseData;

    public String videoUrl;

    /**
     * currentDuration is the value being edited, originalDuration is what reset restores, and
     * min/max bound the stepper; onLoadContent recomputes all four per action.
     */
    public int currentDuration;
    public int originalDuration;
    public int maxDuration;
    public int minDuration = 1;
    public int workoutDay;
    public Long workoutId;

    public boolean isLocked = false;

    /**
     * When true, widens the bounds to 10..120, uses a step of 5 and formats the value as time,
     * just as for a timed exercise.
     */
    public boolean isCustomMode = false;
    /**
     * True while currentDuration differs from displayedAction.time; for fromSource 0 it swaps
     * navigation for reset/save, and onDestroy logs a save event while it is set.
     */
    public boolean isModified = false;

    /**
     * Page 0 is the preview (animation) view and page 1 the video view, matching the titles in
     * getPageTitle.
     */
    public ArrayList<View> pageViews = new ArrayList<>();

    /**
     * The pages are the already inflated views themselves, so instantiateItem adds and returns the
     * view and isViewFromObject compares by identity.
     */
    public PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getActivity().getString(R.string.animation);
            } else {
                return getActivity().getString(R.string.video_demo);
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }
    };

    /**
     * The keys put here are the ones onCreate reads; the workout must be Serializable to go into
     * the Bundle.
     */
    public static MyDialogExerciseInfo newInstance(WorkoutVo workoutVo, int workoutDay, int currentPosition, int from) {
        MyDialogExerciseInfo infoDialogFragment = new MyDialogExerciseInfo();
        Bundle args = new Bundle();
        args.putSerializable("arg_workout_vo", workoutVo);
        args.putInt("arg_workout_day", workoutDay);
        args.putInt("arg_current_position", currentPosition);
        args.putInt("arg_from", from);

        infoDialogFragment.setArguments(args);
        return infoDialogFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exercise_info;
    }

    /**
     * bindViews must run before the post because rootLayout comes from it; watchStatus falls back
     * to 0 (animation page) when the "info_watch_status" key is absent.
     */
    @Override
    public void onInitArguments() {
        bindViews();

        Bundle bundle = getArguments();
        if (bundle != null) {
            watchStatus = bundle.getInt("info_watch_status", 0);
        } else {
            watchStatus = 0;
        }

        rootLayout.post(new InitRunnable(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            workoutVo = (WorkoutVo) getArguments().getSerializable("arg_workout_vo");
            if (workoutVo != null) {
                actionList = workoutVo.getDataList();
            }
            workoutId = workoutVo.getWorkoutId();
            workoutDay = getArguments().getInt("arg_workout_day");
            currentPosition = getArguments().getInt("arg_current_position");
            fromSource = getArguments().getInt("arg_from");
        }
    }

    @Override
    @RequiresApi(api = 16)
    public void onLoadContent() {
        if (!isAdded()) {
            return;
        }

        // Stops loading when there is no list or the index is past its end, e.g. position 5 in a
        // five-item list.
        if (actionList == null || currentPosition >= actionList.size()) {
            return;
        }

        if (isAdded()) {
            // Large and bigger screens get 90% of the parent height; others take the dimension
            // resource divided by 100, so a value resolving to 85 gives 0.85.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rootLayout.getLayoutParams();
            if (isAdded()) {
                boolean isLargeScreen = (getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        >= Configuration.SCREENLAYOUT_SIZE_LARGE;
                if (isLargeScreen) {
                    layoutParams.matchConstraintPercentHeight = (float) 0.9;
                } else {
                    layoutParams.matchConstraintPercentHeight = getResources().getDimension(R.dimen.dialog_info_height) / 100f;
                }
            }
        }

        // Both references start equal, so a fresh load is unmodified until the stepper moves
        // currentDuration away from this action's time.
        currentAction = actionList.get(currentPosition);
        displayedAction = currentAction;

        // videoUrl comes from the exercise map by action id and is what getVideoPath returns to
        // the base class.
        Map<Integer, ExerciseVo> exerciseVoMap = workoutVo.getExerciseVoMap();
        if (exerciseVoMap != null) {
            ExerciseVo data = exerciseVoMap.get(currentAction.actionId);
            if (data != null) {
                videoUrl = data.videoUrl;
            }
        }

        // watchStatus 0 keeps the animation; any other value switches to the video page and starts
        // the player at once.
        if (watchStatus == 0) {
            showVideoView();
        } else {
            showWebView();
            startPlayer();
        }

        if (isAdded()) {
            if (workoutVo != null && currentAction != null) {
                Map<Integer, ExerciseVo> exerciseVoMap1 = workoutVo.getExerciseVoMap();
                Map<Integer, ActionFrames> actionFramesMap = workoutVo.getActionFramesMap();
                if (exerciseVoMap1 != null && actionFramesMap != null) {
                    currentExerciseData = exerciseVoMap1.get(currentAction.actionId);

                    if (currentExerciseData != null) {
                        titleText.setText(currentExerciseData.name);
                        detailText.setText(currentExerciseData.description);
                        // Position is shown 1-based, so index 2 in a five-action list reads "3"
                        // and "/5".
                        posCurrent.setText((currentPosition + 1) + "");
                        posTotal.setText("/" + actionList.size());

                        videoLayout.setOnClickListener(MyDialogExerciseInfo.this);

                        nextButton.setOnClickListener(MyDialogExerciseInfo.this);
                        previousButton.setOnClickListener(MyDialogExerciseInfo.this);
                        // The video entry is hidden when the exercise has no video URL, so it
                        // cannot be clicked to launch action info.
                        if (TextUtils.isEmpty(currentExerciseData.videoUrl)) {
                            videoLayout.setVisibility(View.GONE);
                        } else {
                            videoLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }


        if (isAdded() && currentAction != null && currentExerciseData != null) {
            // Lower bound is 2 for alternating exercises and 1 otherwise, raised to 10 for timed
            // or custom mode; the upper bound is 120 for unit "s" or custom mode, else 100.
            if (currentExerciseData.alternation) {
                minDuration = 2;
            } else {
                minDuration = 1;
            }

            if (currentExerciseData.isTimeExercise() || isCustomMode)
                minDuration = 10;

            // Snapshot kept so the reset button can restore the action's stored time.
            currentDuration = currentAction.time;
            originalDuration = currentDuration;

            if (TextUtils.equals(currentExerciseData.unit, "s") || isCustomMode) {
                maxDuration = 120;
            } else {
                maxDuration = 100;
            }
            updateDurationText();
            // Each stepper button is wrapped in a RepeatTouchListener around a minus or plus
            // listener that receives this fragment.
            lessButton.setOnTouchListener(new RepeatTouchListener(400, 100, new MinusTouchListener(this)));
            moreButton.setOnTouchListener(new RepeatTouchListener(400, 100, new PlusTouchListener(this)));
        }
        updateButtons();

        closeButton.setOnClickListener(this);

        // At 480 px wide or less the scrollbar stays visible; scrolling to the top matters because
        // this method reloads into the same views on navigation.
        if (getResources().getDisplayMetrics().widthPixels <= 480) {
            scrollContainer.setScrollbarFadingEnabled(false);
        }
        scrollContainer.scrollTo(0, 0);

        if (currentExerciseData != null) {
            if (isAdded()) {
                if (currentExerciseData.isTimeExercise()) {
                    repeatText.setText(getActivity().getString(R.string.duration));
                } else {
                    repeatText.setText(getActivity().getString(R.string.repeat));
                }
            }
        }

        // The animation player is paused before frames for the new action are requested at that
        // action's speed from VideoSpeedHelper.
        exercisePlayView.pause();
        int actionId = currentAction.actionId;
        VideoSpeedHelper.Companion speedHelper = VideoSpeedHelper.Companion;
        exercisePlayView.downloadIfMissing(actionId, speedHelper.getSpeed(actionId));
        containerLayout.setOnTouchListener(new VideoTouchListener(this));
        maskView.setOnClickListener(new MaskClickListener(this));

        if (isAdded()) {
            // The list is cleared first because onLoadContent runs again on every previous/next
            // click, and re-adding would grow the pager past two pages.
            pageViews.clear();
            pageViews.add(previewView);
            pageViews.add(videoView);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setPageMargin(ActivityUtils.dpToPx(getActivity(), 16f));
            viewPager.addOnPageChangeListener(new PageChangeListener(this));
        }


        if (isAdded()) {
            // TabConfig.padding is a static value set to 18dp before the tabs are built from the
            // pager.
            TabConfig.padding = ActivityUtils.dpToPx(getActivity(), 18f);
            tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
            tabLayout.setupWithViewPager(viewPager);
            new Handler(Looper.getMainLooper()).post(new ShowTabRunnable(MyDialogExerciseInfo.this));
        }

        // Only for fromSource 0, logs "<key>[_day]->position->actionId->list"; for a special id,
        // day index 2, position 0 and action 7 the tail is "_3->1->7->list". Any exception here is
        // printed and ignored.
        try {
            if (fromSource == 0) {
                FragmentActivity activity = getActivity();
                long id = workoutId;
                String workoutKey = DefaultProvider.getErrorMessage(id);
                String value = (LocaleUtils.isSpecialId(id) ? workoutKey + "_" + (workoutDay + 1) : workoutKey)
                        + "->" + (currentPosition + 1) + "->" + currentAction.actionId + "->list";
                if (activity != null) {
                    EventLogger.logEvent(activity, "exepreview_show", value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindViews() {
        // Both pages are inflated without a parent because the pager adds them; exercisePlayView
        // and viewContainer are base-class fields taken from these page layouts.
        videoView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_info_video, null);
        previewView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_info_preview, null);
        exercisePlayView = previewView.findViewById(R.id.action_view);
        viewContainer = videoView.findViewById(R.id.info_webview_container);

        // The remaining views come from the fragment's own layout via findChildView.
        rootLayout = (ConstraintLayout) findChildView(R.id.ly_root);
        titleText = (TextView) findChildView(R.id.tv_title);
        detailText = (TextView) findChildView(R.id.tv_detail);
        scrollContainer = (ScrollView) findChildView(R.id.scrollView);
        videoLayout = (LinearLayout) findChildView(R.id.ly_video);
        lessButton = findChildView(R.id.iv_less);
        moreButton = findChildView(R.id.iv_more);
        numText = (TextView) findChildView(R.id.tv_num);

        saveButton = (TextView) findChildView(R.id.btn_save);
        resetButton = (TextView) findChildView(R.id.btn_reset);
        replaceButton = (TextView) findChildView(R.id.btn_replace);
        closeButton = findChildView(R.id.iv_close);

        LinearLayout editButtonLayout = (LinearLayout) findChildView(R.id.ly_edit_button);
        preNextLayout = (LinearLayout) findChildView(R.id.ly_pre_next);

        posCurrent = (TextView) findChildView(R.id.tv_pos_curr);
        posTotal = (TextView) findChildView(R.id.tv_pos_total);

        previousButton = (ImageView) findChildView(R.id.btn_previous);
        nextButton = (ImageView) findChildView(R.id.btn_next);

        backButton = (TextView) findChildView(R.id.btn_back);
        preNextHolder = findChildView(R.id.view_pre_next_holder);
        repeatText = (TextView) findChildView(R.id.tv_repeat);
        tabContainer = findChildView(R.id.ly_tab);
        closeTextButton = (TextView) findChildView(R.id.btn_close);
        infoText = (TextView) findChildView(R.id.tv_info);
        containerLayout = findChildView(R.id.ly_container);
        maskView = findChildView(R.id.view_mask);

        tabLayout = (TabLayout) findChildView(R.id.tabLayout);
        viewPager = (ViewPager) findChildView(R.id.view_pager);
    }

    @Override
    public String getVideoPath() {
        return videoUrl;
    }

    /**
     * Assigned in bindViews; updateButtons shows it only when fromSource is 0.
     */
    public View tabContainer;

    /**
     * Closing is posted on rootLayout, so it runs on a later pass of the UI loop rather than
     * inside the current click or touch handler.
     */
    public void closeDialog() {
        rootLayout.post(new CloseRunnable(this));
    }

    /**
     * Besides dimming an end button to half opacity, this clamps currentPosition; with five
     * actions, index 4 dims next and index 0 dims previous.
     */
    public final void updateNavButtons() {
        if (currentPosition <= 0) {
            currentPosition = 0;
            previousButton.setAlpha(0.5f);
        } else {
            previousButton.setAlpha(1f);
        }

        if (currentPosition >= actionList.size() - 1) {
            currentPosition = actionList.size() - 1;
            nextButton.setAlpha(0.5f);
        } else {
            nextButton.setAlpha(1f);
        }
    }

    /**
     * Timed or custom exercises show the value through ActivityUtils.formatTime, others show the
     * bare count; without exercise data the text is emptied.
     */
    public final void updateDurationText() {
        String str = "";
        if (currentExerciseData != null) {
            if (currentExerciseData.isTimeExercise() || isCustomMode) {
                str = ActivityUtils.formatTime(currentDuration);
            } else {
                str = currentDuration + "";
            }
        }
        numText.setText(str);
    }

    /**
     * Every optional button is hidden first and only the set for the current fromSource and
     * isModified is shown again, so repeated calls never leave stale buttons visible.
     */
    public final void updateButtons() {
        if (!isAdded()) {
            return;
        }
        //隐藏所有后组件
        preNextHolder.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        replaceButton.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        closeTextButton.setVisibility(View.GONE);
        tabContainer.setVisibility(View.GONE);
        infoText.setVisibility(View.GONE);
        preNextLayout.setVisibility(View.GONE);

        if (fromSource == 2) {
            //从替换页面来的
            backButton.setVisibility(View.VISIBLE);
            replaceButton.setVisibility(View.VISIBLE);
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(getActivity().getString(R.string.replace_with));
        } else if (fromSource == 0) {
            //从动作列表页面来的
            tabContainer.setVisibility(View.VISIBLE);
            // An edited value replaces the navigation row with reset and save so the change can be
            // kept or dropped.
            if (isModified) {
                resetButton.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
            } else {
                //这个用于显示pre与next动作按钮
                preNextLayout.setVisibility(View.VISIBLE);
                preNextHolder.setVisibility(View.VISIBLE);
                closeTextButton.setVisibility(View.VISIBLE);
            }
            //更新上下按钮
            updateNavButtons();
            scrollContainer.setBackgroundResource(R.drawable.bg_exercise_info_bottom_white);
        } else {
            replaceButton.setVisibility(View.GONE);
            resetButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(this);
        replaceButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        closeTextButton.setOnClickListener(this);
    }

    // Steps the duration up or down, clamped to the current minimum and maximum.
    public static void changeDuration(MyDialogExerciseInfo info, boolean increase) {
        // Both alphas reset to full first, so a button dimmed at one bound brightens again once
        // the value moves away from it.
        if (info.currentExerciseData != null) {
            info.moreButton.setAlpha(1f);
            info.lessButton.setAlpha(1f);
            int step;
            if (info.currentExerciseData.alternation) {
                step = 2;
            } else {
                step = 1;
            }
            // Step is 2 for alternating exercises and 1 otherwise, overridden to 5 for timed or
            // custom; a timed value of 118 with max 120 becomes 123 and is clamped to 120 with
            // plus dimmed.
            if (info.currentExerciseData.isTimeExercise() || info.isCustomMode) {
                step = 5;
            }
            if (increase) {
                if (info.currentExerciseData.alternation) {
                    info.currentDuration += step;
                } else {
                    info.currentDuration += step;
                }
                if (info.currentDuration >= info.maxDuration) {
                    info.moreButton.setAlpha(0.5f);
                    info.currentDuration = info.maxDuration;
                }
            } else {
                if (info.currentExerciseData.alternation) {
                    info.currentDuration -= step;
                } else {
                    info.currentDuration -= step;
                }
                if (info.currentDuration <= info.minDuration) {
                    info.lessButton.setAlpha(0.5f);
                    info.currentDuration = info.minDuration;
                }
            }
            // Comparing against the loaded action's time means stepping back to the original value
            // clears isModified and restores the navigation row.
            if (info.currentDuration != info.displayedAction.time) {
                info.isModified = true;
            } else {
                info.isModified = false;
            }
            info.updateButtons();
            info.updateDurationText();
        }
    }

    @RequiresApi(api = 16)
    @Override
    public void onClick(View view) {
        if (!isAdded()) {
            return;
        }
        if (actionList == null || currentAction == null) {
            return;
        }
        // Moving to a neighbour changes the index, refreshes the nav buttons, releases the current
        // player and rebuilds the whole screen through onLoadContent.
        if (view.getId() == R.id.btn_previous) {
            if (currentPosition == 0) {
                return;
            }
            currentPosition = currentPosition - 1;
            updateNavButtons();
            releasePlayer();
            onLoadContent();
        } else if (view.getId() == R.id.btn_next) {
            if (currentPosition >= actionList.size() - 1) {
                return;
            }
            currentPosition = currentPosition + 1;
            updateNavButtons();
            releasePlayer();
            onLoadContent();
        } else if (view.getId() == R.id.ly_video) {
            EventLogger.logEvent(getActivity(), "click", "DialogExerciseInfo-点击video");
            if (getActivity() != null && currentAction != null && workoutVo != null) {
                WorkoutRouterHolder.getRouter().launchActionInfo(getActivity(), workoutVo, currentAction);
            }
        } else if (view.getId() == R.id.iv_close) {
            try {
                closeDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.btn_reset) {
            EventLogger.logEvent(getActivity(), "click", "DialogExerciseInfo-点击video");
            currentDuration = originalDuration;
            isModified = false;
            updateDurationText();
            updateButtons();
        } else if (view.getId() == R.id.btn_replace || view.getId() == R.id.btn_save) {
            EventLogger.logEvent(getActivity(), "click", "DialogExerciseInfo-点击保存");
            if (onActionSavedListener != null) {
                onActionSavedListener.onActionSaved(currentPosition, currentAction.actionId, currentDuration);
            }
            closeDialog();
        } else if (view.getId() == R.id.btn_back) {
            closeDialog();
        } else if (view.getId() == R.id.btn_close) {
            closeDialog();
        } else if (view.getId() == R.id.bg_video_btn) {
            watchStatus = 1;
            showWebView();
            startPlayer();
        } else if (view.getId() == R.id.bg_animation_btn) {
            watchStatus = 0;
            showVideoView();
            if (playerHelper != null) {
                playerHelper.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view is made focusable and focused so KeyListener receives key presses while
        // the dialog is shown.
        try {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new KeyListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // When the duration was edited, logs "exepreview_time_save" with the same key format as
        // the preview event but ending in the duration.
        if (isModified) {
            FragmentActivity activity = getActivity();
            long id = workoutId;
            String workoutKey = DefaultProvider.getErrorMessage(id);
            String value = (LocaleUtils.isSpecialId(id) ? workoutKey + "_" + (workoutDay + 1) : workoutKey)
                    + "->" + (currentPosition + 1) + "->" + currentAction.actionId + "->" + currentDuration;
            if (activity != null) {
                EventLogger.logEvent(activity, "exepreview_time_save", value);
            }
        }
        super.onDestroy();
    }

    // Both views live in the pager, so switching needs no extra work here.
    @Override
    public void showVideoView() {}

    @Override
    public void showWebView() {}

    public void setOnActionSavedListener(OnActionSavedListener onActionSavedListener) {
        this.onActionSavedListener = onActionSavedListener;
    }

    /**
     * May be null; save and replace then only close the dialog.
     */
    public OnActionSavedListener onActionSavedListener;

    /**
     * Receives the index in actionList, the action id and the duration chosen in the stepper.
     */
    public interface OnActionSavedListener {
        void onActionSaved(int position, int actionId, int newDuration);
    }
}
