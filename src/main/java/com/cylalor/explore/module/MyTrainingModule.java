/*
 * Builds an explore-screen module that shows a horizontal strip of training cards followed by one
 * trailing "add" card. initData stores the value object, and onCreateView reads the title,
 * content, margins and item listener from it. It inflates an RTL or LTR layout, binds the title
 * and content, and attaches MyTrainingListAdapter over the listener's items. onResume fetches the
 * items again and pushes them into the adapter. Card clicks go back to the same listener
 * (onItemClick or onAddClick), and show and click events are logged under the module id. initData
 * must run before onCreateView, or onCreateView returns null.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import locale.RtlHelper;

import display.DensityUtils;

import java.util.List;

import org.json.JSONObject;

import app.misc.EmptyHolder;

import tm.MyTrainingData;

import app.explore.ExploreParamsFactory;
import app.explore.TextConfig;

import explore.ExploreLayoutUtils;
import explore.ExploreLogger;
import explore.ExploreScrollListener;

import vo.ModuleVo;

import dradavia.femalefitness.womenworkout.loseweight.R;

public final class MyTrainingModule extends ExploreModuleBase<MyTrainingModule.MyTrainingModuleVo> {


    /**
     * The module and its value object both return this constant from getModuleType, so the two
     * always report the same type.
     */
    public static final int TYPE = 6;


    /**
     * Set only by initData and null until then; onCreateView, onResume and the click handlers all
     * check it before use.
     */
    private MyTrainingModuleVo baseVo;
    /**
     * Created in onCreateView; while it is still null, onResume skips the refresh.
     */
    private MyTrainingListAdapter myTrainingListAdapter;

    public MyTrainingModule(Activity context) {
        super(context);
    }


    @Override
    public View onCreateView(ViewGroup parent) {
        View moduleView = ModuleInflater.inflate(parent, RtlHelper.getInstance().isRtl(mActivity) ? R.layout.explore_module_mytraining_rtl : R.layout.explore_module_mytraining, parent, false);
        // The layout is inflated before these checks, so a missing value object, listener or
        // activity returns null instead of a half-bound view.
        if (baseVo == null || baseVo.myTrainingListener == null || mActivity == null) {
            return null;
        }

        // The adapter keeps this list reference, and later refills it in place on each update.
        List<MyTrainingData.MyTrainingItem> list = baseVo.myTrainingListener.getItems();
        if (list == null) {
            return null;
        }


        ExploreLogger.logModuleShow(baseVo.moduleId);


        // A null title config and a config with empty text both end up showing the same string
        // resource as the title.
        if (baseVo.moduleName == null) {
            baseVo.moduleName = new TextConfig(mActivity.getString(2131820872));
        }

        if (TextUtils.isEmpty(baseVo.moduleName.text)) {
            baseVo.moduleName.text = mActivity.getString(2131820872);
        }

        ExploreLayoutUtils.bindModuleViews(moduleView, baseVo.moduleName, baseVo.moduleContent);

        RecyclerView rv = moduleView.findViewById(R.id.explore_recycler);


        // With nested scrolling off, this horizontal list does not pass its scroll deltas on to an
        // enclosing scrolling parent.
        rv.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);
        myTrainingListAdapter = new MyTrainingListAdapter(mActivity, list);
        rv.setAdapter(myTrainingListAdapter);

        // The shared explore width, given in dp, becomes the margin on the side where the list
        // starts: right in RTL and left otherwise.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int defaultConfig = ExploreParamsFactory.getInstance().width;
        if (RtlHelper.getInstance().isRtl(mActivity)) {
            lp.rightMargin = DensityUtils.dpToPx(mActivity, defaultConfig);
        } else {
            lp.leftMargin = DensityUtils.dpToPx(mActivity, defaultConfig);
        }
        lp.bottomMargin = DensityUtils.dpToPx(mActivity, baseVo.marginBottom);
        rv.setLayoutParams(lp);
        // Scroll events are reported under this module's id.
        rv.addOnScrollListener(new ExploreScrollListener(mActivity, baseVo.moduleId));
        return moduleView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (baseVo == null || baseVo.myTrainingListener == null) {
            return;
        }

        if (myTrainingListAdapter == null) {
            return;
        }
        // Items are fetched again on every resume so that the cards reflect current data; a null
        // result leaves the previous cards in place.
        List<MyTrainingData.MyTrainingItem> list = baseVo.myTrainingListener.getItems();
        if (list == null) {
            return;
        }
        myTrainingListAdapter.update(list);

    }


    /**
     * 初始化数据
     */
    @Override
    public void initData(MyTrainingModuleVo moduleVo) {
        this.baseVo = moduleVo;
    }


    @Override
    public int getModuleType() {
        return TYPE;
    }

    /**
     * Holds the module's settings; its private fields are read directly by the enclosing module
     * and its adapter.
     */
    public static class MyTrainingModuleVo extends ModuleVo<MyTrainingData> {


        public int moduleId;
        private TextConfig moduleName;
        private TextConfig moduleContent;
        private int marginBottom = 0;
        private MyTrainingData.MyTrainingListener myTrainingListener;

        @Override
        public int getModuleType() {
            return TYPE;
        }

        @Override
        public boolean init(int moduleId, JSONObject moduleObject, EmptyHolder emptyHolder, MyTrainingData data) {

            if (data == null) {
                return false;
            }
            myTrainingListener = null;

            return false;
        }


    }



    /**
     * Declared as an inner class so that binding and clicks can reach the module's baseVo and
     * mActivity.
     */
    public class MyTrainingListAdapter extends RecyclerView.Adapter<MyTrainingListAdapter.MyTrainingViewHolder> {

        private List<MyTrainingData.MyTrainingItem> list;

        private Activity activity;

        public MyTrainingListAdapter(Activity activity, List<MyTrainingData.MyTrainingItem> list) {
            this.list = list;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            // One extra position holds the add card: with 3 items the count is 4, and position 3
            // binds as the add card.
            return list.size() + 1;
        }

        /**
         * Clears the held list, copies in the new items and redraws every position, including the
         * add card.
         */
        public void update(List<MyTrainingData.MyTrainingItem> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public MyTrainingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The RTL check runs on every holder creation and picks the mirrored card layout.
            int layoutId=RtlHelper.getInstance().isRtl(mActivity)? R.layout.explore_module_mytraining_item_rtl: R.layout.explore_module_mytraining_item;
            return new MyTrainingViewHolder(ModuleInflater.inflate(parent,layoutId,parent,false));
        }

        @Override
        public void onBindViewHolder(MyTrainingViewHolder holder, final int position) {
            if (activity == null) {
                return;
            }
            // Any position at or past the item count is the add card; the return below stops the
            // training-card binding from running on it.
            if (position >= list.size()) {
                holder.cardbg.setBackgroundResource(R.drawable.explore_module_mytraining_newitembg);
                holder.cardIcon.setImageResource(R.drawable.explore_ic_mytraining_addnew);

                String name = activity.getString(2131820868);
                if (holder.explore_name_tv != null) {
                    holder.explore_name_tv.setText(name);
                    String color = null;
                    if (!TextUtils.isEmpty(color) && color.contains("#") && color.length() >= 7) {
                        try {
                            holder.explore_name_tv.setTextColor(Color.parseColor(color));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Recycled holders may still carry a training card's exercise text, so the add
                // card clears it.
                holder.explore_exercise_tv.setText("");

                holder.cardbg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (baseVo == null || baseVo.myTrainingListener == null) {
                            return;
                        }

                        baseVo.myTrainingListener.onAddClick();
                    }
                });

                return;
            }

            // A null item returns early and leaves the holder showing whatever was last bound to
            // it.
            final MyTrainingData.MyTrainingItem item = list.get(position);
            if (item == null) {
                return;
            }


            // Logged on every bind, so a card that scrolls back into view is logged again.
            ExploreLogger.logContentShow(baseVo.moduleId, position, -1L, -1L);

            // Resets the normal card background and icon, which undoes the add-card style on a
            // reused holder.
            holder.cardbg.setBackgroundResource(R.drawable.explore_module_mytraining_itembg);
            holder.cardIcon.setImageResource(R.drawable.explore_ic_mytraining_item);

            holder.explore_name_tv.setText("");
            if (holder.explore_name_tv != null) {
                holder.explore_name_tv.setText("");
                String color = "";


                if (!TextUtils.isEmpty(color) && color.contains("#") && color.length() >= 7) {
                    try {
                        holder.explore_name_tv.setTextColor(Color.parseColor(color));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The exercise line is the digit 0 followed by a string resource, the same for every
            // card.
            String exerciseText = "0" + activity.getString(2131820870);
            if (holder.explore_exercise_tv != null) {
                holder.explore_exercise_tv.setText(exerciseText);
                String color = "";


                if (!TextUtils.isEmpty(color) && color.contains("#") && color.length() >= 7) {
                    try {
                        holder.explore_exercise_tv.setTextColor(Color.parseColor(color));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            // The click logs the position captured at bind time, then hands the bound item to the
            // listener.
            holder.cardbg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (baseVo == null || baseVo.myTrainingListener == null) {
                        return;
                    }

                    ExploreLogger.logContentClick(baseVo.moduleId, position, -1L, -1L);

                    baseVo.myTrainingListener.onItemClick(item);
                }
            });
        }


        /**
         * Looks up the card views once per holder; cardbg carries both the background and the
         * click handler.
         */
        public class MyTrainingViewHolder extends RecyclerView.ViewHolder {


            public CardView explore_cardview;
            public View cardbg;
            public ImageView cardIcon;
            public TextView explore_name_tv;
            public TextView explore_exercise_tv;

            public MyTrainingViewHolder(View parent) {
                super(parent);
                explore_cardview = parent.findViewById(R.id.explore_cardview);
                cardbg = parent.findViewById(R.id.explore_cardview_bg);
                cardIcon = parent.findViewById(R.id.explore_cardview_icon);

                explore_name_tv = parent.findViewById(R.id.explore_name_tv);
                explore_exercise_tv = parent.findViewById(R.id.explore_exercise_tv);
            }
        }
    }
}
