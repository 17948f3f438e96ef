/*
 * Lists the user's training plans and opens a plan's instruction screen when an item is tapped.
 * onResume reloads the plans from MyPlanDataHelper into the lazily built adapter and toggles
 * between an empty-state add area and a bottom add button. Views are looked up through an id-keyed
 * cache that is cleared in onDestroyView, so lookups made after the view is recreated don't return
 * views from the old hierarchy.
 */
package com.zaldadex.workout.mytraining;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.data.vo.MyTrainingPlan;
import androidx.lifecycle.helper.utils.MyPlanDataHelper;

import app.feature.workout.training.TrainingAdapterProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.workout.base.BaseFragment;
import com.zaldadex.workout.mytraining.adapter.MyTrainingAdapter;
import com.zaldadex.workout.mytraining.adapter.SpacesItemDecoration;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AddButtonClickListener;

import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyAllActionsActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl;

public class MyTrainingFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

  /**
   * Replaced wholesale on each resume. It is exposed through accessPlans so the adapter provider
   * can read it.
   */
  public List<MyTrainingPlan> plans = new ArrayList<>();

  /**
   * The adapter is created on the first getMAdapter call, which happens in initViews.
   */
  public final Lazy mAdapter$delegate = LazyKt.lazy(new TrainingAdapterProvider(this));

  // Lets the adapter provider read the current plans
  public static final List accessPlans(MyTrainingFragment fragment) {
    return fragment.plans;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_my_training;
  }

  @Override public void initViews() {
    ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(getMActivity()));
    ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(getMAdapter());
    ((RecyclerView) findCachedView(R.id.recyclerView)).addItemDecoration(new SpacesItemDecoration(getMActivity()));
    // The fragment itself handles item taps, through onItemClick.
    getMAdapter().setOnItemClickListener(this);

    ((ImageButton) findCachedView(R.id.training_add_btn)).setOnClickListener(new AddButtonClickListener(0, this));
    ((ImageButton) findCachedView(R.id.training_add_btn_bottom)).setOnClickListener(new AddButtonClickListener(1, this));
    // Run here so the buttons are correct before the first resume. plans is still empty at this
    // point, so the empty-state area shows.
    updateAddButtons();
  }

  @Override public void initData() {
  }

  /**
   * The current plan id is reset to 0 right after the activity is started.
   */
  public void startAllActions() {
    startActivity(new Intent(getMActivity(), MyAllActionsActivity.class));
    MyPlanDataHelper.INSTANCE.setCurrentPlanId(0L);
  }

  /**
   * A non-empty list hides the large add area and shows the bottom button. Null or empty does the
   * reverse.
   */
  public final void updateAddButtons() {
    if (plans != null && !plans.isEmpty()) {
      LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.training_add_ll);
      linearLayout.setVisibility(View.GONE);
      ImageButton imageButton = (ImageButton) findCachedView(R.id.training_add_btn_bottom);
      imageButton.setVisibility(View.VISIBLE);
    } else {
      LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.training_add_ll);
      linearLayout.setVisibility(View.VISIBLE);
      ImageButton imageButton = (ImageButton) findCachedView(R.id.training_add_btn_bottom);
      imageButton.setVisibility(View.GONE);
    }
  }

  public final MyTrainingAdapter getAdapter() {
    return getMAdapter();
  }

  public final MyTrainingAdapter getMAdapter() {
    Lazy lazy = mAdapter$delegate;
    return (MyTrainingAdapter) lazy.getValue();
  }

  @Override
  public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    // The id comes from the adapter's own data at the tapped position. It is stored as the current
    // plan and also passed as the "plan_id" extra.
    long planId = getMAdapter().getData().get(position).getId();
    MyPlanDataHelper.INSTANCE.setCurrentPlanId(planId);
    Intent intent = new Intent(getMActivity(), MyPlanInstructionActivityImpl.class);
    intent.putExtra("plan_id", planId);
    startActivity(intent);
  }

  @Override public void onResume() {
    super.onResume();
    // Reloading on each resume picks up plans added or edited in other screens.
    plans = MyPlanDataHelper.INSTANCE.getPlans();
    getMAdapter().setNewData(plans);
    updateAddButtons();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  public HashMap viewCache;

  /**
   * Returns null without caching when the fragment has no view yet. A missing id is cached as null
   * and looked up again on the next call.
   */
  public View findCachedView(int i) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(i);
    if (view == null) {
      View view2 = getView();
      if (view2 == null) {
        return null;
      }
      view = view2.findViewById(i);
      viewCache.put(i, view);
    }
    return view;
  }

  @Override public void clearViewCache() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }
}
