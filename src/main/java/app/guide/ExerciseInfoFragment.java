/*
 * Shows a sheet describing one exercise taken from a WorkoutVo: its title and description, a
 * two-page preview/video pager with tabs, and a counter for repeats or seconds. newInstance packs
 * the arguments, g0 reads them back, and onLoadContent fills the views for the action at
 * currentIndex. Previous and next clicks move currentIndex and call onLoadContent again, so that
 * method must cope with repeated calls. The mode argument picks the visible buttons, and save or
 * replace hands index, action id and time to resultListener before dismiss slides the sheet away.
 */
package app.guide;

import android.animation.Animator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.data.vo.ActionFrames;
import androidx.lifecycle.data.vo.ActionListVo;
import androidx.lifecycle.data.vo.WorkoutVo;
import androidx.viewpager.widget.ViewPager;

import com.zaldadex.exercisevideodownloader.ExercisePlayView;
import com.zaldadex.workout.framework.utils.VideoSpeedHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.InterstitialAdManager2;
import analytics.EventLogger;
import animation.AnimatorEndAdapter;
import app.effects.FadeUtils;
import app.events.EventBus;
import app.exercise.ExerciseVo;
import app.exercise2.ExerciseVideoFragment;
import app.feedback2.Logger;
import app.listeners.RepeatTouchListener;
import app.plan.LocaleUtils;
import app.router.WorkoutRouterHolder;
import app.strings.StringDecoder;
import app.support.TabConfig;
import app.timeutil.DateUtils;
import app.tts.DefaultProvider;
import app.listeners.AppUtils;
import dradavia.femalefitness.womenworkout.loseweight.R;

public class ExerciseInfoFragment extends ExerciseVideoFragment {

    /**
     * Bundle keys written by newInstance and read back in g0; both sides must use these same
     * constants or the arguments come back empty.
     */
    public static final String WORKOUT_KEY;
    public static final String POSITION_KEY;
    public static final String INDEX_KEY;
    public static final String MODE_KEY;

    static {
        StringDecoder.decode("", "");
        WORKOUT_KEY = StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        POSITION_KEY = StringDecoder.decode("", "");
        INDEX_KEY = StringDecoder.decode("", "");
        MODE_KEY = StringDecoder.decode("", "");
    }

    public TextView backButton;
    public TextView closeButton;
    public ConstraintLayout rootLayout;
    public TextView titleText;
    public TextView detailText;
    public ScrollView scrollView;
    public LinearLayout preNextLayout;
    public TextView infoText;
    public TextView repeatText;
    public View preNextHolder;
    public TextView replaceButton;
    public TextView saveButton;
    public TextView resetButton;
    public TabLayout tabLayout;
    public View tabContainer;
    public View containerView;
    public View maskView;

    public LinearLayout videoLayout;
    public View lessButton;
    public View moreButton;
    public View closeIcon;

    public TextView countText;
    /**
     * Action at currentIndex, replaced on every onLoadContent; getExerciseId reads it, so it must
     * be set before that call.
     */
    public ActionListVo currentAction;

    public WorkoutVo workoutVo;

    /**
     * Only used to add a 1-based group suffix to logged event values for workouts that
     * LocaleUtils.isSpecialId accepts.
     */
    public int groupIndex;

    public ViewPager viewPager;

    /**
     * Backing list for the pager; index 0 is the preview page and index 1 the video page, matching
     * the titles in getPageTitle.
     */
    public ArrayList<View> pageViews = new ArrayList<>();

    public InfoPagerAdapter pagerAdapter = new InfoPagerAdapter();

    public List<ActionListVo> actionList;
    /**
     * Set to the same object as currentAction on each load; adjustTime compares currentTime with
     * its time to decide isTimeChanged.
     */
    public ActionListVo displayedAction;
    public ExerciseVo currentExercise;
    /**
     * Snapshot of the action's time at load, restored by the reset button.
     */
    public int initialTime;
    public int currentTime;
    /**
     * Lower clamp for the counter, recomputed per exercise: 1, 2 for alternating exercises, 10 for
     * timed ones.
     */
    public int minTime = 1;
    /**
     * Upper clamp, 100 or 120 depending on the exercise unit.
     */
    public int maxTime;
    public int mode;
    /**
     * Despite the name it receives the exercise's videoUrl in onLoadContent and is what
     * getExerciseName returns.
     */
    public String exerciseDescription;
    public Long workoutId;
    /**
     * Index into actionList; updateNavButtons clamps it to the range 0 to size minus 1.
     */
    public int currentIndex;
    /**
     * True while the dismiss animation runs, so the back key does not start a second dismiss.
     */
    public boolean isDismissing = false;

    /**
     * May stay null, in which case save and replace only dismiss.
     */
    public OnResultListener resultListener;

    /**
     * The workout goes in as a Serializable, so the receiving side gets it back through
     * getSerializable in g0.
     */
    public static ExerciseInfoFragment newInstance(WorkoutVo workoutVo, int groupIndex, int actionIndex, int mode) {
        ExerciseInfoFragment exerciseInfoFragment = new ExerciseInfoFragment();
        Bundle args = new Bundle();

        args.putSerializable(WORKOUT_KEY, workoutVo);
        args.putInt(POSITION_KEY, groupIndex);
        args.putInt(INDEX_KEY, actionIndex);
        args.putInt(MODE_KEY, mode);

        exerciseInfoFragment.setArguments(args);
        return exerciseInfoFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exercise_info;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Posting to rootLayout delays ShowInfoRunnable until the view's message queue runs it,
        // after the current setup work.
        rootLayout.post(new ShowInfoRunnable(this));
    }

    @Override
    public void g0(Bundle arguments) {
        super.g0(arguments);

        Bundle bundle = this.p;
        if (bundle == null) {
            // Without a bundle every field keeps its default and actionList stays null, so
            // onLoadContent later returns early.
            return;
        }

        workoutVo = (WorkoutVo) bundle.getSerializable(WORKOUT_KEY);
        if (workoutVo != null) {
            // actionList is filled only when a workout was passed; a null list makes onLoadContent
            // and onClick return early.
            actionList = workoutVo.getDataList();
        }
        workoutId = workoutVo.getWorkoutId();
        // Group index, action index and mode come from the same bundle as the workout.
        groupIndex = p.getInt(POSITION_KEY);
        currentIndex = p.getInt(INDEX_KEY);
        mode = p.getInt(MODE_KEY);
    }

    @Override
    public void onLoadContent() {
        // Returns early unless Y() holds; this is repeated before most view work below because the
        // method also runs from click handlers.
        if (!Y()) {
            return;
        }

        // An index past the end of the list leaves the views as they are.
        if (actionList == null || currentIndex >= actionList.size()) {
            return;
        }

        if (Y()) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rootLayout.getLayoutParams();
            // Screens of size class large or above get 90% of the parent height; others use the
            // dialog_info_height dimension divided by 100, so a resolved value of 80 gives 0.8.
            boolean isTablet = (requireContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            if (isTablet) {
                params.matchConstraintPercentHeight = (float) ((0.9));
            } else {
                float height = getResources().getDimension(R.dimen.dialog_info_height) / 100f;
                params.matchConstraintPercentHeight = height;
            }

        }

        // currentAction and displayedAction point to one object, so edits to currentTime are
        // compared against the action's stored time.
        currentAction = actionList.get(currentIndex);
        displayedAction = currentAction;

        // exerciseDescription changes only when the map has an entry for the action id; otherwise
        // it keeps the value from the previous load.
        Map<Integer, ExerciseVo> exerciseVoMap = workoutVo.getExerciseVoMap();
        if (exerciseVoMap != null) {
            ExerciseVo exerciseVo = exerciseVoMap.get(currentAction.actionId);
            if (exerciseVo != null) {
                exerciseDescription = exerciseVo.videoUrl;
            }
        }
        // A non-zero infoState means the video info was chosen earlier, so the web view is
        // reloaded for the new action.
        if (infoState != 0) {
            loadInfoWebView();
        }

        if (Y()) {
            if (workoutVo != null && currentAction != null) {
                Map<Integer, ExerciseVo> exerciseVoHashMap = workoutVo.getExerciseVoMap();
                Map<Integer, ActionFrames> actionFramesHashMap = workoutVo.getActionFramesMap();
                // Title, detail and position texts are filled only when both maps exist and the
                // exercise is found; otherwise the old texts remain.
                if (exerciseVoHashMap != null && actionFramesHashMap != null) {
                    currentExercise = exerciseVoHashMap.get(currentAction.actionId);
                    if (currentExercise != null) {
                        titleText.setText(currentExercise.name);
                        detailText.setText(currentExercise.description);
                        // Position is shown 1-based: index 2 in a list of 5 displays 3, and the
                        // total text is a decoded prefix followed by 5.
                        currentPosText.setText("" + (currentIndex + 1));
                        totalPosText.setText(StringDecoder.decode("", "")
                                + actionList.size());

                        videoLayout.setOnClickListener(this);
                        nextButton.setOnClickListener(this);
                        previousButton.setOnClickListener(this);

                        // The video entry is hidden when the exercise has no video URL, so
                        // launchActionInfo cannot be reached from it.
                        if (TextUtils.isEmpty(currentExercise.videoUrl)) {
                            videoLayout.setVisibility(View.GONE);
                        } else {
                            videoLayout.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }

        }

        if (Y() && currentAction != null && currentExercise != null) {
            // Timed beats alternation: a timed alternating exercise gets minimum 10, not 2.
            minTime = currentExercise.alternation ? 2 : 1;
            if (currentExercise.isTimed()) {
                minTime = 10;
            }
            currentTime = currentAction.time;
            // Both the working value and the reset value start from the action's stored time.
            initialTime = currentTime;

            if (!TextUtils.equals(currentExercise.unit, StringDecoder.decode("", ""))) {
                maxTime = 100;
            } else {
                maxTime = 120;
            }

            updateTimeText();

            // The touch listeners take 400 and 100 as arguments together with callbacks that hold
            // this fragment.
            lessButton.setOnTouchListener(new RepeatTouchListener(400, 100, new LessTimeCallback(this)));

            moreButton.setOnTouchListener(new RepeatTouchListener(400, 100, new MoreTimeCallback(this)));
        }

        // Runs after the time limits are set, so the mode-0 choice between save/reset and
        // navigation sees the current isTimeChanged.
        updateButtonVisibility();
        closeIcon.setOnClickListener(this);
        // On displays 480 pixels wide or less the scrollbar stays visible instead of fading; every
        // load scrolls back to the top.
        if (getResources().getDisplayMetrics().widthPixels <= 480) {
            scrollView.setScrollbarFadingEnabled(false);
        }
        scrollView.scrollTo(0, 0);

        // Unit label follows the counter: seconds for timed exercises, times otherwise.
        if (currentExercise != null && Y()) {
            if (currentExercise.isTimed()) {
                repeatText.setText(activity.getString(R.string.seconds));
            } else {
                repeatText.setText(activity.getString(R.string.times));
            }
        }
        // Playback is paused before the new action's media is requested at the speed
        // VideoSpeedHelper reports for that action id.
        exercisePlayView.pause();
        exercisePlayView.downloadIfMissing(currentAction.actionId, VideoSpeedHelper.Companion.getSpeed(currentAction.actionId));

        // The sheet consumes every touch so taps on it never fall through to the mask, whose click
        // dismisses.
        containerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        if (Y()) {
            // Clearing first keeps exactly two pages when onLoadContent runs again after
            // navigation.
            pageViews.clear();
            pageViews.add(previewView);
            pageViews.add(videoView);

            viewPager.setAdapter(pagerAdapter);
            // 16 dp converted to pixels separates neighbouring pages.
            int margin = AppUtils.dpToPx(activity, 16.0f);
            viewPager.setPageMargin(margin);
            viewPager.addOnPageChangeListener(new InfoPageChangeListener(this));
        }

        if (Y()) {
            int padding = AppUtils.dpToPx(activity, 18.0f);
            // Tab padding is set through a static field, so it applies wherever TabConfig is read,
            // not only to this fragment.
            TabConfig.padding = padding;
            // The tab listener is registered only once
            InfoTabSelectedListener tabSelectedListener = new InfoTabSelectedListener(this);
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
            tabLayout.setupWithViewPager(viewPager);
            // Posted to the main looper so TabInitRunnable runs after setupWithViewPager has built
            // the tabs.
            new Handler(Looper.getMainLooper()).post(new TabInitRunnable(this));
        }

        try {
            // Only mode 0 logs an open event; the value joins the workout string from
            // DefaultProvider, a group suffix such as _1 for group index 0 on special ids, the
            // 1-based position and the action id with decoded separators.
            if (mode == 0) {
                String eventValueString = DefaultProvider.getErrorMessage(workoutId);
                if (LocaleUtils.isSpecialId(workoutId)) {
                    eventValueString = eventValueString + "_" + (groupIndex + 1);
                }
                eventValueString += StringDecoder.decode("", "");
                eventValueString += (currentIndex + 1) + StringDecoder.decode("", "");
                eventValueString += currentAction.actionId + StringDecoder.decode("", "");
                if (activity != null) {
                    EventLogger.logEvent(activity, StringDecoder.decode("", ""), "item_id",
                            eventValueString);
                }
            }
        } catch (Exception e) {
            // Logging failures are printed and swallowed so they never stop the content load.
            e.printStackTrace();
        }
    }

    public TextView currentPosText;
    public TextView totalPosText;
    public ImageView previousButton;
    public ImageView nextButton;

    @Override
    public void bindViews() {
        // Both pages are inflated without a parent because the pager attaches them itself in
        // instantiateItem.
        videoView = LayoutInflater.from(activity).inflate(R.layout.layout_info_video, null);
        previewView = LayoutInflater.from(activity).inflate(R.layout.layout_info_preview, null);

        // The play view lives on the preview page and the web view container on the video page, so
        // they exist before onLoadContent uses them.
        exercisePlayView = (ExercisePlayView) previewView.findViewById(R.id.action_view);

        infoContainer = (ViewGroup) videoView.findViewById(R.id.info_webview_container);

        rootLayout = (ConstraintLayout) findView(R.id.ly_root);
        titleText = (TextView) findView(R.id.tv_title);
        detailText = (TextView) findView(R.id.tv_detail);
        scrollView = (ScrollView) findView(R.id.scrollView);
        videoLayout = (LinearLayout) findView(R.id.ly_video);
        lessButton = findView(R.id.iv_less);
        moreButton = findView(R.id.iv_more);
        countText = (TextView) findView(R.id.tv_num);
        saveButton = (TextView) findView(R.id.btn_save);
        resetButton = (TextView) findView(R.id.btn_reset);
        replaceButton = (TextView) findView(R.id.btn_replace);
        closeIcon = findView(R.id.iv_close);
        LinearLayout editButtonLayout = (LinearLayout) findView(R.id.ly_edit_button);

        preNextLayout = (LinearLayout) findView(R.id.ly_pre_next);
        currentPosText = (TextView) findView(R.id.tv_pos_curr);
        totalPosText = (TextView) findView(R.id.tv_pos_total);
        previousButton = (ImageView) findView(R.id.btn_previous);
        nextButton = (ImageView) findView(R.id.btn_next);
        backButton = (TextView) findView(R.id.btn_back);
        preNextHolder = findView(R.id.view_pre_next_holder);
        repeatText = (TextView) findView(R.id.tv_repeat);
        tabContainer = findView(R.id.ly_tab);
        closeButton = (TextView) findView(R.id.btn_close);
        infoText = (TextView) findView(R.id.tv_info);

        containerView = findView(R.id.ly_container);
        maskView = findView(R.id.view_mask);

        tabLayout = (TabLayout) findView(R.id.tabLayout);
        viewPager = (ViewPager) findView(R.id.view_pager);

        // Labels come from string resources once, at bind time.
        closeButton.setText(activity.getString(R.string.s26));
        saveButton.setText(activity.getString(R.string.text_save));
        replaceButton.setText(activity.getString(R.string.replace));
        backButton.setText(activity.getString(R.string.back));

        Logger.INSTANCE.log(StringDecoder.decode("", ""));
    }

    public void dismiss() {
        // Posted so it runs on the view's thread after pending work; it does nothing unless Y()
        // holds.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!Y()) {
                    return;
                }

                isDismissing = true;

                // Mask fade and slide-down both last 300 ms; the sheet moves down by a full screen
                // height so it leaves the screen on any device.
                FadeUtils.fadeTo(maskView, 0, 300);
                rootLayout.animate().translationY(AppUtils.getScreenHeight(activity)).setListener(new AnimatorEndAdapter() {
                    @Override
                    public void onEnd(Animator animator) {
                        try {
                            isDismissing = false;
                            EventBus.Companion.getInstance().post(StringDecoder.decode("", ""));
                            // Clearing the listener stops later rootLayout animations from firing
                            // this end handler again.
                            rootLayout.animate().setListener(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Logger.INSTANCE.log(StringDecoder.decode("", ""));

                        // An interstitial is shown only when the manager is not loading and
                        // canShow allows it for this activity.
                        if (!InterstitialAdManager2.getInstance().isLoading()) {
                            if (InterstitialAdManager2.getInstance().canShow(activity)) {
                                InterstitialAdManager2.getInstance().show(activity);
                            }
                        }
                    }
                }).setDuration(300).start();
            }
        });
    }

    @Override
    public void s0() {
        super.s0();
        try {
            Q.setFocusableInTouchMode(true);
            Q.requestFocus();
            Q.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        if (!isDismissing) {
                            dismiss();
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void j0() {
        // When the count was edited, logs an event built like the open event in onLoadContent with
        // currentTime appended, then calls the parent.
        if (isTimeChanged) {
            String eventValueString = DefaultProvider.getErrorMessage(workoutId);
            if (LocaleUtils.isSpecialId(workoutId)) {
                eventValueString = eventValueString + "_" + (groupIndex + 1);
            }
            eventValueString += StringDecoder.decode("", "");
            eventValueString += (currentIndex + 1) + StringDecoder.decode("", "");
            eventValueString += currentAction.actionId + StringDecoder.decode("", "");
            eventValueString += currentTime;
            if (activity != null) {
                EventLogger.logEvent(activity, StringDecoder.decode("", ""), "item_id",
                        eventValueString);
            }
        }
        super.j0();
    }

    /**
     * Clamps currentIndex into the list and dims the arrow at each end to half alpha: with 5
     * actions, index 4 dims next and index 0 dims previous.
     */
    public final void updateNavButtons() {
        if (currentIndex <= 0) {
            currentIndex = 0;
            previousButton.setAlpha(0.5f);
        } else {
            previousButton.setAlpha(1.0f);
        }

        if (currentIndex >= actionList.size() - 1) {
            currentIndex = actionList.size() - 1;
            nextButton.setAlpha(0.5f);
        } else {
            nextButton.setAlpha(1f);
        }
    }

    /**
     * Timed exercises show currentTime through DateUtils.formatDuration, others the bare number;
     * with no exercise the count is blank.
     */
    public final void updateTimeText() {
        String text;

        if (currentExercise != null) {
            if (currentExercise.isTimed()) {
                text = DateUtils.formatDuration(currentTime);
            } else {
                text = currentTime + "";
            }
        } else {
            text = "";
        }

        countText.setText(text);
    }

    @Override
    public String getExerciseName() {
        return exerciseDescription;
    }

    @Override
    public int getExerciseId() {
        // Requires currentAction, so it only works after onLoadContent has picked an action.
        return currentAction.actionId;
    }

    /**
     * True while the count differs from the action's stored time; in mode 0 it swaps navigation
     * for save/reset and j0 logs it.
     */
    public boolean isTimeChanged = false;

    // Steps the repeat count or duration up or down, clamped to its limits
    public static void adjustTime(ExerciseInfoFragment fragment, boolean isAdd) {
        // Both buttons return to full alpha first, so moving away from a limit re-enables the
        // other side.
        if (fragment.currentExercise != null) {
            fragment.moreButton.setAlpha(1f);
            fragment.lessButton.setAlpha(1f);
            // Step is 5 for timed exercises, 2 for alternating ones and 1 otherwise.
            int step = fragment.currentExercise.alternation ? 2 : 1;
            if (fragment.currentExercise.isTimed()) {
                step = 5;
            }
            if (isAdd) {
                if (fragment.currentExercise.alternation) {
                    fragment.currentTime += step;
                } else {
                    fragment.currentTime += step;
                }

                // Reaching the limit exactly also dims the button: timed at 95 with max 100 plus 5
                // gives 100 and dims more.
                if (fragment.currentTime >= fragment.maxTime) {
                    fragment.moreButton.setAlpha(0.5f);
                    fragment.currentTime = fragment.maxTime;
                }
            } else {
                if (fragment.currentExercise.alternation) {
                    fragment.currentTime -= step;
                } else {
                    fragment.currentTime -= step;
                }

                // Going below clamps: alternating at 3 with minimum 2 minus 2 gives 1, which is
                // set to 2 and dims less.
                if (fragment.currentTime <= fragment.minTime) {
                    fragment.lessButton.setAlpha(0.5f);

                    fragment.currentTime = fragment.minTime;
                }

            }

            // Stepping back to the original value clears the flag, so the save and reset buttons
            // hide again in mode 0.
            if (fragment.currentTime != fragment.displayedAction.time) {
                fragment.isTimeChanged = true;
            } else {
                fragment.isTimeChanged = false;
            }

            fragment.updateButtonVisibility();
            fragment.updateTimeText();
        }
    }

    public final void updateButtonVisibility() {
        if (!Y()) {
            return;
        }
        // Every optional control is hidden first, so each mode shows only what it turns back on.
        preNextHolder.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        replaceButton.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        tabContainer.setVisibility(View.GONE);
        infoText.setVisibility(View.GONE);

        preNextLayout.setVisibility(View.GONE);

        // Mode 2 shows back, replace and a replace hint; mode 0 shows tabs plus save/reset when
        // edited or navigation and close otherwise; any other mode shows save and reset.
        if (mode == 2) {
            backButton.setVisibility(View.VISIBLE);
            replaceButton.setVisibility(View.VISIBLE);
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(activity.getString(R.string.hint_replace));
        } else if (mode == 0) {
            tabContainer.setVisibility(View.VISIBLE);
            if (isTimeChanged) {
                resetButton.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
            } else {
                preNextLayout.setVisibility(View.VISIBLE);
                preNextHolder.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
            }
            updateNavButtons();

            scrollView.setBackgroundResource(R.drawable.bg_exercise_info_bottom_white);

        } else {
            replaceButton.setVisibility(View.GONE);
            resetButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        }
        // Listeners are set on every call; all of them route to onClick.
        backButton.setOnClickListener(this);
        replaceButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!Y()) {
            return;
        }

        // Clicks before any action is loaded are ignored.
        if (actionList == null || currentAction == null) {
            return;
        }

        if (v.getId() == R.id.btn_previous) {
            if (currentIndex == 0) {
                return;
            }
            // Navigation releases the current exercise helper before reloading so the old action's
            // media does not stay active.
            currentIndex--;
            updateNavButtons();
            releaseExerciseHelper();
            onLoadContent();

        } else if (v.getId() == R.id.btn_next) {
            if (currentIndex >= actionList.size() - 1) {
                return;
            }
            currentIndex++;
            updateNavButtons();
            releaseExerciseHelper();
            onLoadContent();
        } else if (v.getId() == R.id.ly_video) {
            DateUtils.logClickEvent(activity, StringDecoder.decode("", ""));
            if (activity != null && currentAction != null && workoutVo != null) {
                // Opening the full action info goes through the router holder, only with activity,
                // action and workout all present.
                WorkoutRouterHolder.getRouter().launchActionInfo(activity, workoutVo, currentAction);
            }
        } else if (v.getId() == R.id.iv_close) {
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btn_reset) {
            DateUtils.logClickEvent(activity, StringDecoder.decode("", ""));
            // Reset restores the load-time value and returns mode 0 to the navigation layout.
            currentTime = initialTime;
            isTimeChanged = false;
            updateTimeText();
            updateButtonVisibility();
        } else if (v.getId() == R.id.btn_replace || v.getId() == R.id.btn_save) {
            DateUtils.logClickEvent(activity, StringDecoder.decode("", ""));
            if (resultListener != null) {
                // Save and replace share this path; the listener's first argument receives
                // currentIndex.
                resultListener.onResult(currentIndex, currentAction.actionId, currentTime);
            }
            dismiss();

        } else if (v.getId() == R.id.btn_back || v.getId() == R.id.btn_close) {
            dismiss();

        } else if (v.getId() == R.id.bg_video_btn) {
            // infoState 1 selects the web info; 0 switches back to the animation when an exercise
            // helper exists.
            infoState = 1;
            loadInfoWebView();
        } else if (v.getId() == R.id.bg_animation_btn) {
            infoState = 0;
            if (exerciseHelper != null) {
                exerciseHelper.showAnimation();
            }
        }
    }

    public View videoView;
    public View previewView;

    @Override
    public void showExerciseVideo() {
    }

    @Override
    public void showInfoContainer() {

    }

    /**
     * Each page view is its own key object, so isViewFromObject is a plain identity check.
     */
    public class InfoPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is titled preview and every other position video, matching the order
            // pageViews is filled in.
            if (position == 0) {
                return activity.getString(R.string.preview);
            } else {
                return activity.getString(R.string.video);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            // destroyItem removes the view from the pager but keeps it in pageViews, so the same
            // view is added again later.
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }
    }

    /**
     * Called on save or replace with the action's index, action id and the chosen count or
     * seconds.
     */
    public interface OnResultListener {
        void onResult(int groupIndex, int actionId, int time);
    }
}
