/*
 * Shows workout history as a calendar plus a recycler list, with most loading done off the main
 * thread by task objects. Those tasks read and write this fragment's fields and helpers through
 * the static access$ methods. initView sets up the list and starts SetupRecyclerTask. loadData,
 * bindCalendar and the refresh event each start their own task. buildItems turns weeks into list
 * rows, and buildSchemeMap turns timestamps into CalendarDay marks keyed by string. Taps on
 * workout rows open a detail view and long presses open a delete popup.
 */
package com.zaldadex.daily.detail.workouts;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.shared.util.misc.helpers.ActivityUtils;

import android.app.dly.detail.workouts.WorkoutDataDetailActivity;
import android.app.dly.detail.workouts.adapter.HistoryMultiAdapter;
import android.app.dly.detail.workouts.calendar.WorkoutCalendarView;

import androidx.room.data.model.WeekWorkoutsInfo;
import androidx.room.data.model.Workout;

import app.daily.main.R;
import app.daily.main.detail.workouts.AdapterFactory;
import app.daily.main.detail.workouts.BindCalendarTask;
import app.daily.main.detail.workouts.LoadDataTask;
import app.daily.main.detail.workouts.RefreshTask;
import app.daily.main.detail.workouts.SetupRecyclerTask;
import app.history.DeleteWorkoutAction;
import app.widget.calendar.model.CalendarDay;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.daily.view.DeletePop;
import com.zaldadex.workout.base.WorkoutSupportFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.anko.AsyncKt;

import workout.list.ListItem;
import workout.list.MonthHeaderItem;
import workout.list.WorkoutItem;
import workout.list.WorkoutsInfoItem;

import unnamed.MonthNavClickListener;

public final class WorkoutHistoryFragment extends WorkoutSupportFragment
 implements BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds one property reference, built in the static block. getAdapter reads it, but the
     * adapter itself comes only from adapter$delegate.
     */
    public static final KProperty[] $$delegatedProperties;
    /**
     * The adapter is built by AdapterFactory on the first getAdapter call, and later calls return
     * that same instance.
     */
    public final Lazy adapter$delegate = LazyKt.lazy(new AdapterFactory(this));
    /**
     * Not the same as getRootView() used in initView. This class reaches this field only through
     * the access$ getter and setter.
     */
    public View rootView;
    public HashMap viewCache2;
    /**
     * Holds ListItem rows, the type buildItems returns. It is set only through
     * access$setDataList$p, so it is null until a task assigns it.
     */
    public List<ListItem> dataList;
    /**
     * Like dataList, this is filled only from outside through access$setOriginalWeeks$p.
     */
    public List<WeekWorkoutsInfo> originalWeeks;

    // Accessors used by the task classes that work on this fragment
    public static final HistoryMultiAdapter access$getAdapter(WorkoutHistoryFragment fragment) {
        return fragment.getAdapter();
    }

    public static final List access$getDataList$p(WorkoutHistoryFragment fragment) {
        return fragment.dataList;
    }

    public static final View access$getRootView$p(WorkoutHistoryFragment fragment) {
        return fragment.rootView;
    }

    public static final List access$getOriginalWeeks$p(WorkoutHistoryFragment fragment) {
        return fragment.originalWeeks;
    }

    public static final void access$loadData(WorkoutHistoryFragment fragment) {
        fragment.loadData();
    }

    public static final List access$buildItems(WorkoutHistoryFragment fragment, List weeks) {
        return fragment.buildItems(weeks);
    }

    public static final HashMap access$buildSchemeMap(WorkoutHistoryFragment fragment, List workouts) {
        return fragment.buildSchemeMap(workouts);
    }

    public static final void access$setDataList$p(WorkoutHistoryFragment fragment, List dataList) {
        fragment.dataList = dataList;
    }

    public static final void access$setOriginalWeeks$p(WorkoutHistoryFragment fragment, List originalWeeks) {
        fragment.originalWeeks = originalWeeks;
    }

    public static final void access$bindCalendar(WorkoutHistoryFragment fragment, View rootView, boolean dayOnly) {
        fragment.bindCalendar(rootView, dayOnly);
    }

    public static final void access$setRootView$p(WorkoutHistoryFragment fragment, View rootView) {
        fragment.rootView = rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_workout_history;
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getAttachedActivity());
        View contentView = this.getRootView();
        // If the layout has no recyclerView, nothing is configured and no setup task starts.
        RecyclerView recyclerView = (RecyclerView)contentView.findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            RecyclerView rv = recyclerView;
            rv.setLayoutManager(linearLayoutManager);
            rv.setNestedScrollingEnabled(false);

            // The layout manager is already attached when the remaining setup is handed to
            // doAsync, which is given a null exception handler.
            AsyncKt.doAsync(this, null, new SetupRecyclerTask(this, rv));
        }
    }

    /**
     * Also reachable through access$loadData, so task objects can trigger a reload of this
     * fragment.
     */
    public final void loadData() {
        AsyncKt.doAsync(this, null, new LoadDataTask(this));
    }



    @Override
    public String[] getEvents() {
        // onEvent compares against this same string, so both must change together.
        return new String[]{"daily_history_refresh"};
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ListItem item = this.getAdapter().getItem(position);
        // Only item types 0 and 3 count as workout rows and are cast to WorkoutItem. Header and
        // info rows, and a null item, do nothing.
        if (item != null && item.getItemType() == 0 || item != null && item.getItemType() == 3) {
            Activity activity = this.getAttachedActivity();
            // In any other host activity a tap is ignored.
            if (activity instanceof WorkoutDataDetailActivity) {
                ((WorkoutDataDetailActivity)activity).showWorkoutDetail(((WorkoutItem)item).workout.getWorkoutId(), ((WorkoutItem)item).workout.getDay(), false);
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ListItem item = this.getAdapter().getItem(position);
        if (item != null && item.getItemType() == 0 || item != null && item.getItemType() == 3) {
            Workout workout = ((WorkoutItem)item).workout;
            // The pressed row is dimmed to half opacity, and the view is handed to DeleteWorkoutAction
            // along with the item and position.
            view.setAlpha(0.5F);
            FragmentActivity activity = getActivity();
            // A detached fragment throws here before any popup is built.
            if (activity == null) {
                throw new NullPointerException();
            }
            new DeletePop(activity).show(view, new DeleteWorkoutAction(item, this, position, workout, view));
        }

        return true;
    }

    /**
     * Each week adds a MonthHeaderItem, then a WorkoutsInfoItem, then one WorkoutItem per workout.
     * Only the last workout of a week is flagged true. For example, weeks A (3 workouts) and B (1
     * workout) give A: header, info, false, false, true, and B: header, info, true, which is 8
     * rows. A week with no workouts still adds its header and info rows.
     */
    public final List<ListItem> buildItems(List<WeekWorkoutsInfo> weeks) {
        List<ListItem> newDataList = new ArrayList<>();
        if (weeks.isEmpty()) {
            // A fresh list is returned even for empty input, so callers can always add to it.
            return newDataList;
        } else {

            for (WeekWorkoutsInfo week : weeks) {
                // Headers are not merged, so two weeks in the same month each add their own
                // header.
                newDataList.add(new MonthHeaderItem(week.getYearMonth()));
                newDataList.add(new WorkoutsInfoItem(week.getWorkoutsInfo()));
                Iterator<Workout> workouts = week.getWorkouts().iterator();
                int index = 0;

                while(workouts.hasNext()) {
                    Object next = workouts.next();
                    int nextIndex = index + 1;
                    // index goes negative only after wrapping past Integer.MAX_VALUE. At that
                    // point throwIndexOverflow throws, and the throw after it is not reached.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }

                    Workout item = (Workout)next;
                    // With size 3, indexes 0 and 1 take the false branch and index 2 takes the
                    // true branch.
                    if (index < week.getWorkouts().size() - 1) {
                        newDataList.add(new WorkoutItem(item, false));
                    } else {
                        newDataList.add(new WorkoutItem(item, true));
                    }
                    index = nextIndex;
                }
            }

            return newDataList;
        }
    }

    /**
     * Each timestamp becomes one entry keyed by the toString of a CalendarDay built from its year,
     * month and day. Timestamps whose keys match collapse into one entry, and the last put wins. A
     * null element fails when it is unboxed to long.
     */
    public final HashMap<String, CalendarDay> buildSchemeMap(List<Long> workouts) {
        HashMap<String, CalendarDay> maps = new HashMap<>();
        Iterator<Long> iterator = workouts.iterator();

        while(iterator.hasNext()) {
            long workout = iterator.next();
            int mon = ActivityUtils.getMonth(workout);
            int day = ActivityUtils.getDayOfMonth(workout);

            String dayStr = this.createSchemeDay(ActivityUtils.getYear(workout), mon, day).toString();
            // The stored value is a second CalendarDay from a new createSchemeDay call, not the
            // object whose string became the key.
            maps.put(dayStr, this.createSchemeDay(ActivityUtils.getYear(workout), mon, day));
        }

        return maps;
    }


    /**
     * Returns at once for a null rootView. Otherwise it assumes all four views exist, and a
     * missing one fails at first use.
     */
    public final void bindCalendar(final View rootView, boolean dayOnly) {
        if (rootView != null) {
            TextView tvCalendarTitle = (TextView)rootView.findViewById(R.id.tvMonthTitle);
            final ImageView btnPreMonth = (ImageView)rootView.findViewById(R.id.btnPreMonth);
            final ImageView btnNextMonth = (ImageView)rootView.findViewById(R.id.btnNextMonth);
            final WorkoutCalendarView calendarView = (WorkoutCalendarView) rootView.findViewById(R.id.calendarView);
            // The title shows the current month straight away, before the background task runs.
            tvCalendarTitle.setText(ActivityUtils.formatMonthTitle(System.currentTimeMillis(), false, 1));
            // The next button gets code 0 and the previous button code 1, and both act on the same
            // calendarView.
            btnNextMonth.setOnClickListener(new MonthNavClickListener(0, calendarView));
            btnPreMonth.setOnClickListener(new MonthNavClickListener(1, calendarView));
            calendarView.setClickable(false);
            calendarView.setWeekTypeface(ResourcesCompat.getFont(this.getAttachedActivity(), R.font.lato_regular));
            // The rest of the binding, including dayOnly, is handed to BindCalendarTask together
            // with the views found above.
            AsyncKt.doAsync(this, null, new BindCalendarTask(this, dayOnly, calendarView, btnPreMonth, btnNextMonth, tvCalendarTitle));
        }
    }

    /**
     * Every call returns a new CalendarDay with exactly one empty Scheme added.
     */
    public final CalendarDay createSchemeDay(int year, int mon, int day) {
        CalendarDay scheme = new CalendarDay();
        scheme.year = year;
        scheme.month = mon;
        scheme.day = day;
        CalendarDay.Scheme mark = new CalendarDay.Scheme();
        // Creates the list only when it is still null, so a list that already exists is reused.
        if (scheme.schemes == null) {
            scheme.schemes = new ArrayList<>();
        }

        scheme.schemes.add(mark);
        return scheme;
    }

    @Override
    public void onEvent(String event, Object... args) {
        // areEqual accepts a null event without throwing. Any other event name is ignored.
        if (Intrinsics.areEqual(event, "daily_history_refresh")) {
            AsyncKt.doAsync(this, null, new RefreshTask(this));
        }
    }

    public final HistoryMultiAdapter getAdapter() {
        Lazy lazy = this.adapter$delegate;
        KProperty property = $$delegatedProperties[0];
        // The property read just above is not used. The value comes only from the Lazy.
        return (HistoryMultiAdapter)lazy.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the base class has finished tearing down the view.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache2;
        if (cache != null) {
            cache.clear();
        }
    }

    static {
        KProperty[] properties = new KProperty[1];
        // Registers the "mAdapter" property once, when the class loads, so getAdapter can read
        // index 0.
        PropertyReference1Impl adapterProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WorkoutHistoryFragment.class), "mAdapter", "getMAdapter()Lcom/zaldadex/daily/detail/workouts/adapter/HistoryMultiAdapter;");
        Reflection.property1(adapterProperty);
        properties[0] = adapterProperty;
        $$delegatedProperties = properties;
    }

    // Calls bindCalendar with dayOnly defaulting to false when bit 2 of mask is set
    public static void bindCalendarOf(WorkoutHistoryFragment fragment, View rootView, boolean justUpdateDays, int mask) {
        // A mask of 2 or 3 always passes false. A mask of 0 or 1 passes justUpdateDays through
        // unchanged.
        fragment.bindCalendar(rootView, (mask & 2) != 0 ? false : justUpdateDays);
    }
}
