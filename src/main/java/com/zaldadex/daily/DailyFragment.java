/*
 * Builds a daily dashboard screen out of cards and keeps it current. initViews stores the card
 * views in fields, sets the title icons and click listeners, then calls updateCardsLayout to
 * refill cardsContainer from the DailyDataManager card config. onResume and the
 * "daily_home_refresh" event both call refreshData, which redraws the weight card, both charts and
 * the week calendar. Most view access goes through _$_findCachedViewById, an id-keyed cache that
 * onDestroyView clears. The fragment is also the week calendar's operate listener and opens daily
 * settings from the toolbar menu.
 */
package com.zaldadex.daily;

import app.common.base.ui.utils.ActivityUtils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import module.workout.daily.R;
import module.workout.daily.SetGoalClickListener;
import module.workout.daily.RecordClickListener;
import module.workout.daily.WeightCardClickListener;
import module.workout.daily.data.DailyDataManager;
import routing.DailyRouter;
import workout.list.ListValue;
import module.workout.common.weight.WeightUtils;

import android.app.dly.model.DailyCardConfig;
import android.app.dly.view.WeekCalendarView;
import com.zaldadex.workout.base.BaseMainFragment;
import androidx.appcompat.widget.roundprogress.RoundProgressBar;
import androidx.appcompat.widget.chart.DailyCaloriesChartLayout;
import androidx.appcompat.widget.chart.DailyWorkoutChartLayout;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import unnamed.ChartClickListener;

/**
 * Implements WeekCardOperateListener so that initViews can register the fragment itself on
 * weekCalendarView.
 */
public class DailyFragment extends BaseMainFragment implements WeekCalendarView.WeekCardOperateListener {
    /**
     * Card views that updateCardsLayout places into cardsContainer. initViews or the setters fill
     * them, and each getter throws while its field is still null.
     */
    public View mStepTrackCard;


    public View mWaterCard;
    public CardView mLoseWeightCard;
    public CardView mDailyWorkoutChartCard;
    public CardView mDailyCaloriesChartCard;


    /**
     * Always added first to cardsContainer, ahead of every configured card, so it must be set
     * before updateCardsLayout runs.
     */
    public CardView mWeekHistoryCard;

    /** The cards under the other version's daily tab's names (it sets them from its own initViews). */
    public void setStepTrackCard(View view) {
        mStepTrackCard = view;
    }

    public void setWaterCard(View view) {
        mWaterCard = view;
    }

    /**
     * Delegates to getLoseWeightCard, so it throws instead of returning null when no weight card
     * has been set.
     */
    public CardView getWeightCard() {
        return getLoseWeightCard();
    }

    public void setWeightCard(CardView card) {
        mLoseWeightCard = card;
    }

    public void setDailyWorkoutChartCard(CardView card) {
        mDailyWorkoutChartCard = card;
    }

    public void setDailyCaloriesChartCard(CardView card) {
        mDailyCaloriesChartCard = card;
    }

    public void setWeekHistoryCard(CardView card) {
        mWeekHistoryCard = card;
    }

    /** A title's icon at its start, 18dp unless a size is given (setDrawableBound under that version's name). */
    public void setTextDrawableStart(TextView textView, int drawableRes) {
        // Passes size 0 with mask 4, so the 0 is ignored and setDrawableBound$default substitutes
        // 18dp.
        setDrawableBound$default(this, textView, drawableRes, 0, 4, null);
    }

    public void setTextDrawableStart(TextView textView, int drawableRes, int size) {
        setDrawableBound(textView, drawableRes, size);
    }

    /**
     * Static entry that runs updateWeightCard on the given fragment, for callers that only hold a
     * fragment reference.
     */
    public static final void access$updateWeightCard(DailyFragment fragment) {
        fragment.updateWeightCard();
    }

    public static final Activity access$getHostActivity(DailyFragment fragment) {
        return fragment.getHostActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_daily;
    }

    @Override
    public void initViews() {
        // These lookups use getRootView directly rather than the view cache, and each
        // checkExpressionValueIsNotNull fails fast if the layout lacks the id.
        View stepCard = getRootView().findViewById(R.id.stepCard);
        Intrinsics.checkExpressionValueIsNotNull((Object) stepCard, "rootView.findViewById(R.id.stepCard)");
        mStepTrackCard = stepCard;
        View waterCard =
                getRootView().findViewById(R.id.waterCard);
        Intrinsics.checkExpressionValueIsNotNull((Object) waterCard, "rootView.findViewById(R.id.waterCard)");
        mWaterCard = waterCard;
        View weightCard =
                getRootView().findViewById(R.id.weightCard);
        Intrinsics.checkExpressionValueIsNotNull((Object) weightCard, "rootView.findViewById(R.id.weightCard)");
        // The weight, chart and history cards are cast to CardView, so the layout must declare
        // them as CardView or the cast throws. The step and water cards stay plain View.
        mLoseWeightCard = (CardView) weightCard;
        View dailyWorkoutChartCard =
                getRootView().findViewById(R.id.dailyWorkoutChartCard);
        Intrinsics.checkExpressionValueIsNotNull((Object) dailyWorkoutChartCard, "rootView.findViewById(R.id.dailyWorkoutChartCard)");
        mDailyWorkoutChartCard = (CardView) dailyWorkoutChartCard;
        View dailyCaloriesChartCard =
                getRootView().findViewById(R.id.dailyCaloriesChartCard);
        Intrinsics.checkExpressionValueIsNotNull((Object) dailyCaloriesChartCard, "rootView.findViewById(R.id.dailyCaloriesChartCard)");
        mDailyCaloriesChartCard = (CardView) dailyCaloriesChartCard;

        View weekHistoryCard =
                getRootView().findViewById(R.id.weekHistoryCard);
        Intrinsics.checkExpressionValueIsNotNull((Object) weekHistoryCard, "rootView.findViewById(R.id.weekHistoryCard)");
        mWeekHistoryCard = (CardView) weekHistoryCard;

        TextView tvEmptyWeightTip = (TextView) _$_findCachedViewById(R.id.tvEmptyWeightTip);
        Intrinsics.checkExpressionValueIsNotNull((Object) tvEmptyWeightTip, "tvEmptyWeightTip");
        // The empty-state tip icon is sized at 12dp, smaller than the 18dp default the title icons
        // below get.
        setDrawableBound(tvEmptyWeightTip, R.drawable.icon_daily_weight_b, ActivityUtils.dpToPx(getHostActivity(), 12.0f));
        TextView tvEmptyWeightTitle = (TextView) _$_findCachedViewById(R.id.tvEmptyWeightTitle);
        Intrinsics.checkExpressionValueIsNotNull((Object) tvEmptyWeightTitle, "tvEmptyWeightTitle");
        setDrawableBound$default(this, tvEmptyWeightTitle, R.drawable.icon_daily_weight_a, 0, 4, null);
        TextView tvWeightTitle = (TextView) _$_findCachedViewById(R.id.tvWeightTitle);
        Intrinsics.checkExpressionValueIsNotNull((Object) tvWeightTitle, "tvWeightTitle");
        setDrawableBound$default(this, tvWeightTitle, R.drawable.icon_daily_weight_a, 0, 4, null);
        TextView tvWorkoutTitle = (TextView) _$_findCachedViewById(R.id.tvWorkoutTitle);
        Intrinsics.checkExpressionValueIsNotNull((Object) tvWorkoutTitle, "tvWorkoutTitle");
        setDrawableBound$default(this, tvWorkoutTitle, R.drawable.icon_daily_workout_a, 0, 4, null);
        TextView tvCaloriesTitle = (TextView) _$_findCachedViewById(R.id.tvCaloriesTitle);
        Intrinsics.checkExpressionValueIsNotNull((Object) tvCaloriesTitle, "tvCaloriesTitle");
        setDrawableBound$default(this, tvCaloriesTitle, R.drawable.icon_daily_calories_a, 0, 4, null);

        // Set goal and the two charts get debounced clicks; the record button gets a plain
        // listener. The first ChartClickListener argument tells the charts apart: 0 for the
        // workout chart, 1 for the calories chart.
        ActivityUtils.setDebouncedClick((TextView) _$_findCachedViewById(R.id.btnSetGoal), 0L, new SetGoalClickListener(this), 1);

        ((TextView) _$_findCachedViewById(R.id.btnRecord)).setOnClickListener(new RecordClickListener(this));
        ActivityUtils.setDebouncedClick((CardView) _$_findCachedViewById(R.id.dailyWorkoutChartCard), 0L, new ChartClickListener(0, this), 1);
        ActivityUtils.setDebouncedClick((CardView) _$_findCachedViewById(R.id.dailyCaloriesChartCard), 0L, new ChartClickListener(1, this), 1);


        ((WeekCalendarView) _$_findCachedViewById(R.id.weekCalendarView)).setWeekCardOperateListener(this);
        // Must run after every card field above is assigned, because updateCardsLayout reads them
        // all and throws on any that is null.
        updateCardsLayout();


    }


    @Override
    public void setupToolbar() {
        super.setupToolbar();
        String string = getString(R.string.daily);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "getString(R.string.daily)");
        // toUpperCase() with no argument uses the default locale, so the title's casing follows
        // the device language settings.
        String upperCase = string.toUpperCase();
        Intrinsics.checkExpressionValueIsNotNull((Object) upperCase, "(this as java.lang.String).toUpperCase()");
        setTitle(upperCase);
        // The menu's items are handled in onMenuItemClick, where only action_set_daily does
        // anything.
        inflateMenu(R.menu.menu_daily_fragment);
    }

    public final void updateWeightCard() {
        // Without weight data, only the empty layout is shown and the method returns before a
        // click listener is attached to the weight card.
        if (!DailyDataManager.INSTANCE.hasWeightData()) {
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.weightEmptyLayout);
            Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout, "weightEmptyLayout");
            relativeLayout.setVisibility(View.VISIBLE);
            RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(R.id.weightLayout);
            Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout2, "weightLayout");
            relativeLayout2.setVisibility(View.GONE);
            return;
        }
        RelativeLayout relativeLayout3 = (RelativeLayout) _$_findCachedViewById(R.id.weightEmptyLayout);
        Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout3, "weightEmptyLayout");
        relativeLayout3.setVisibility(View.GONE);
        RelativeLayout relativeLayout4 = (RelativeLayout) _$_findCachedViewById(R.id.weightLayout);
        Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout4, "weightLayout");
        relativeLayout4.setVisibility(View.VISIBLE);
        CardView cardView = (CardView) _$_findCachedViewById(R.id.weightCard);
        // A fresh WeightCardClickListener replaces the previous one on every refresh that has
        // data.
        cardView.setOnClickListener(new WeightCardClickListener(this));
        int weightUnit = WeightUtils.getWeightUnit();
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvCurWeightUnit);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "tvCurWeightUnit");
        textView.setText(ActivityUtils.getWeightUnitText(weightUnit));
        float curWeight = WeightUtils.getCurrentWeight();
        TextView textView2 = (TextView) _$_findCachedViewById(R.id.tvCurWeight);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "tvCurWeight");
        // Weights are read in one stored form and passed through convertWeight into the chosen
        // unit, then formatted to one decimal place.
        textView2.setText(ActivityUtils.formatValue(ActivityUtils.convertWeight(curWeight, weightUnit), 1));
        float targetWeight = WeightUtils.getTargetWeight();
        float startWeight = WeightUtils.getStartWeight();
        // Losing weight when the start is above the target, gaining otherwise
        float weightLeft;
        // Equal start and target weights take the losing branch. For example, start 80, target 70,
        // current 75 gives 5 left; current 68 gives max(-2, 0) = 0.
        if (startWeight >= targetWeight) {
            weightLeft = Math.max(curWeight - targetWeight, 0.0f);
        } else {
            weightLeft = Math.max(targetWeight - curWeight, 0.0f);
        }
        TextView textView3 = (TextView) _$_findCachedViewById(R.id.tvWeightLeft);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView3, "tvWeightLeft");
        // The converted distance is rounded to one decimal and clamped at 0.0 again before being
        // shown with the unit text.
        textView3.setText(getString(R.string.xx_dist_left,
                String.valueOf(Math.max(ActivityUtils.formatDecimal(ActivityUtils.convertWeight(weightLeft, weightUnit), 1), 0.0d)),
                ActivityUtils.getWeightUnitText(weightUnit)));
        // Stays 1 when start equals target, which shows a full 100% bar.
        float progressRatio = 1.0f;
        // Progress is the share of the start-to-target span already covered. Losing from 80 to 70
        // at 75 gives 5 / 10 = 0.5. Gaining from 60 to 70 at 64 gives 4 / 10 = 0.4. Moving away
        // from the target gives 0. The ratio has no upper cap, so 65 on the losing path gives 1.5.
        if (startWeight > targetWeight) {
            progressRatio = (Math.max(startWeight - curWeight, 0.0f) / (startWeight - targetWeight));
        } else if (startWeight < targetWeight) {
            progressRatio = (Math.max(curWeight - startWeight, 0.0f) / (targetWeight - startWeight));
        }
        // The ratio is rounded to a whole percent and clamped at 0 only. With setMax(100), 0.5
        // becomes 50, and 1.5 is passed on as 150.
        float progressPercent = progressRatio * 100;
        ((RoundProgressBar) _$_findCachedViewById(R.id.pbWeight)).setMax(100);
        ((RoundProgressBar) _$_findCachedViewById(R.id.pbWeight)).setProgress(Math.max((int) ActivityUtils.roundValue(progressPercent, 0), 0));
    }

    public final void setDrawableBound(TextView textView, int drawableRes, int size) {
        // A drawable that cannot be resolved leaves the TextView unchanged.
        Drawable drawable = ContextCompat.getDrawable(getHostActivity(), drawableRes);
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's existing bounds, so the square size has to
            // be set first or the icon does not appear as intended.
            drawable.setBounds(0, 0, size, size);
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    // Bit 4 of mask means the size was omitted and defaults to 18dp
    public static void setDrawableBound$default(DailyFragment fragment, TextView textView, int drawableRes, int size, int mask, Object marker) {
        // A non-null marker always throws. Callers here pass null.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setDrawableBound");
        }
        if ((mask & 4) != 0) {
            size = ActivityUtils.dpToPx(fragment.getHostActivity(), 18.0f);
        }
        fragment.setDrawableBound(textView, drawableRes, size);
    }


    /**
     * Each of these getters returns its field or throws UninitializedPropertyAccessException. The
     * throw null after it is never reached.
     */
    public final CardView getDailyCaloriesChartCard() {
        CardView cardView = this.mDailyCaloriesChartCard;
        if (cardView != null) {
            return cardView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mDailyCaloriesChartCard");
        throw null;
    }

    public final CardView getDailyWorkoutChartCard() {
        CardView cardView = this.mDailyWorkoutChartCard;
        if (cardView != null) {
            return cardView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mDailyWorkoutChartCard");
        throw null;
    }

    public final CardView getLoseWeightCard() {
        CardView cardView = this.mLoseWeightCard;
        if (cardView != null) {
            return cardView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLoseWeightCard");
        throw null;
    }

    public final View getStepTrackCard() {
        View view = this.mStepTrackCard;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mStepTrackCard");
        throw null;
    }

    public final View getWaterCard() {
        View view = this.mWaterCard;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mWaterCard");
        throw null;
    }

    public final CardView getWeekHistoryCard() {
        CardView cardView = this.mWeekHistoryCard;
        if (cardView != null) {
            return cardView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mWeekHistoryCard");
        throw null;
    }

    /**
     * Seven zero values that refreshData passes to the calories chart, together with
     * getCaloriesGoal.
     */
    public List<Float> getCaloriesData() {
        return ArraysKt.toList(new Float[]{Float.valueOf(0.0f), Float.valueOf(0.0f), Float.valueOf(0.0f), Float.valueOf(0.0f), Float.valueOf(0.0f), Float.valueOf(0.0f), Float.valueOf(0.0f)});
    }

    public float getWorkoutGoal() {
        return 0.0f;
    }

    public float getCaloriesGoal() {
        return 0.0f;
    }

    public void openDailySettings() {
        // Starts the settings screen from DailyRouter with request code 3.
        startActivityForResult(DailyRouter.getInstance().getDailySettingIntent(getHostActivity()), 3);
    }

    /**
     * Runs on every onResume and on each "daily_home_refresh" event. It redraws the weight card,
     * sets the workout chart goal, feeds the calories chart, and then reloads the week calendar.
     */
    public void refreshData() {
        updateWeightCard();

        ((DailyWorkoutChartLayout) _$_findCachedViewById(R.id.dailyWorkoutChartLayout)).setGoal(getWorkoutGoal());
        ((DailyCaloriesChartLayout) _$_findCachedViewById(R.id.dailyCaloriesChartLayout)).setChartData(getCaloriesData(), getCaloriesGoal());

        ((WeekCalendarView) _$_findCachedViewById(R.id.weekCalendarView)).reload();
    }

    /**
     * Rebuilds cardsContainer from the saved card config: the week history card first, then each
     * configured card whose status is true, in list order.
     */
    public void updateCardsLayout() {
        DailyCardConfig dailyCardConfig = DailyDataManager.INSTANCE.getDailyCardConfig();
        List<Integer> configList = dailyCardConfig != null ? dailyCardConfig.getConfigList() : null;
        // With no config or no list, the container is left exactly as it was, and no cards are
        // removed.
        if (configList == null) {
            return;
        }
        // Card types: 1 weight, 2 workout chart, 3 calories chart, 4 steps, 5 water
        if (!configList.contains(4)) {
            configList.add(0, 5);
            configList.add(0, 4);
        }
        // The config is read a second time for the status map. If that map is null, no check
        // passes, and only the week history card is shown.
        DailyCardConfig statusConfig = DailyDataManager.INSTANCE.getDailyCardConfig();
        HashMap<Integer, Boolean> cardStatusMap = statusConfig != null ? statusConfig.getCardStatusMap() : null;
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.cardsContainer);
        // Removing all children first detaches the cards, so they can be added again without
        // already having a parent.
        linearLayout.removeAllViews();
        LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(R.id.cardsContainer);
        CardView cardView = this.mWeekHistoryCard;
        if (cardView != null) {
            linearLayout2.addView(cardView);
            // Numbers other than 1 to 5 are skipped. Each number should appear only once, since a
            // repeat would try to add a view that is already attached.
            for (int num : configList) {
                if (Intrinsics.areEqual((Object) (cardStatusMap != null ? (Boolean) cardStatusMap.get(num) : null), (Object) Boolean.valueOf(true))) {  //cardStatusMap显示新添的卡片选择状态，true就是勾选显示
                    if (num == 1) {
                        LinearLayout linearLayout3 = (LinearLayout) _$_findCachedViewById(R.id.cardsContainer);
                        CardView cardView2 = this.mLoseWeightCard;
                        if (cardView2 != null) {
                            linearLayout3.addView(cardView2);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mLoseWeightCard");
                            throw null;
                        }
                    } else if (num == 2) {
                        LinearLayout linearLayout4 = (LinearLayout) _$_findCachedViewById(R.id.cardsContainer);
                        CardView cardView3 = this.mDailyWorkoutChartCard;
                        if (cardView3 != null) {
                            linearLayout4.addView(cardView3);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mDailyWorkoutChartCard");
                            throw null;
                        }
                    } else if (num == 3) {
                        LinearLayout linearLayout5 = (LinearLayout) _$_findCachedViewById(R.id.cardsContainer);
                        CardView cardView4 = this.mDailyCaloriesChartCard;
                        if (cardView4 != null) {
                            linearLayout5.addView(cardView4);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mDailyCaloriesChartCard");
                            throw null;
                        }
                    } else if (num == 4) {
                        LinearLayout linearLayout6 = (LinearLayout) _$_findCachedViewById(R.id.cardsContainer);
                        View view = this.mStepTrackCard;
                        if (view != null) {
                            linearLayout6.addView(view);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mStepTrackCard");
                            throw null;
                        }
                    } else if (num == 5) {
                        LinearLayout linearLayout7 = (LinearLayout) _$_findCachedViewById(R.id.cardsContainer);
                        View view2 = this.mWaterCard;
                        if (view2 != null) {
                            linearLayout7.addView(view2);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mWaterCard");
                            throw null;
                        }
                    }
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mWeekHistoryCard");
            throw null;
        }
    }


    @Override
    public String[] getSubscribedEvents() {
        return new String[]{"daily_home_refresh"};
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // A null item is tolerated, and the method reports the click as handled in every case.
        Integer itemId = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
        if (itemId != null && itemId.intValue() == R.id.action_set_daily) {
            openDailySettings();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes after the base class resume, so the data is current each time the screen comes
        // back.
        refreshData();
    }

    @Override
    public void onEvent(String event, Object... args) {
        // A null event or a null args array throws through checkNotNullParameter before any
        // comparison.
        if (event == null) {
            Intrinsics.checkNotNullParameter(event, "event");
            throw null;
        }
        if (args == null) {
            Intrinsics.checkNotNullParameter(args, "args");
            throw null;
        }
        // Any other event name is ignored.
        if (Intrinsics.areEqual((Object) event, (Object) "daily_home_refresh")) {
            refreshData();
        }
    }


    @Override
    public boolean isWeekCardEnabled() {
        return true;
    }


    @Override
    public boolean isDailyHome() {
        return true;
    }

    /**
     * Week calendar callbacks: bar data is a ListValue built from an empty string, the record
     * title is null, and the dialog and history callbacks do nothing.
     */
    @Override
    public ListValue createBarData(long date) {
        return new ListValue("");
    }

    @Override
    public void showRecordDialog(long date, int index) {
    }

    @Override
    public void openDailyHistory() {
    }

    @Override
    public String formatRecordTitle(long date, int index) {
        return null;
    }

    @Override
    public void openWorkoutHistory() {
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops _$_findCachedViewById from handing back views of the destroyed
        // hierarchy after the view is recreated.
        clearViewCache();
    }

    /**
     * Lazily created map from view id to the view found under getView(). It is emptied by
     * clearViewCache.
     */
    public HashMap _$_findViewCache;


    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }


    /**
     * Looks the id up in the cache first and falls back to findViewById on the current view,
     * storing the result.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        HashMap hashMap = this._$_findViewCache;
        View view = (View) hashMap.get(Integer.valueOf(viewId));
        // A cached null counts as a miss, so ids that were not found are searched for again on the
        // next call.
        if (view == null) {
            View rootView = getView();
            // Before the view exists or after it is gone, returns null and caches nothing. Callers
            // that then call checkExpressionValueIsNotNull fail at that point.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(viewId);
            hashMap.put(Integer.valueOf(viewId), view);
        }
        return view;
    }
}
