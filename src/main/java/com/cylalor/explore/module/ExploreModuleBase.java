/*
 * Base for explore-page modules, each identified by a type constant and rendered as one view
 * wrapped in a ModuleViewHolder. A subclass receives its data through initData and builds its view
 * in onCreateView. The host obtains that view through getViewHolder, which creates it once and
 * afterwards returns the same holder. The lifecycle hooks do nothing by default, except
 * onBindViewHolder, which forwards to onUpdateView, and onDistory, which drops the activity
 * reference.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import holder.ModuleViewHolder;

import vo.BaseModuleVo;

public abstract class ExploreModuleBase<E extends BaseModuleVo> {

    public static final int TYPE_BIGCARD_TOP_MODULE = 1;
    public static final int TYPE_TIPS_CARD_MODULE = 2;//卡片
    public static final int TYPE_PAGE_LIST_MODULE = 3;
    public static final int TYPE_ADS_CARD_MODULE = 4;//广告类型
    public static final int TYPE_SELF_SPREAD_MODULE = 5;
    public static final int TYPE_MY_TRAINING_MODULE = 6;
    public static final int TYPE_SELECT_HLIST_MODULE = 8;//精选列表
    public static final int TYPE_HORIZONTAL_LIST_MODULE = 9;
    public static final int TYPE_BIGCARD_BOTTOM_MODULE = 10;
    public static final int TYPE_BIGCARD_CENTER_MODULE = 11;
    public static final int TYPE_DOUBLECARD_LIST_MODULE = 12;
    public static final int TYPE_ITEM_LIST_MODULE = 13;// item list
    public static final int TYPE_SIMPLE_CARD_MODULE = 14;
    public static final int TYPE_GRIDCARD_LIST_MODULE = 15; // grid card list
    public static final int TYPE_TIPS_LIST_MODULE = 16; //tips
    public static final int TYPE_HORIZONTAL_LIST_WITH_SUBLIST_MODULE = 18;

    public int moduleType = 0;

    public Activity mActivity;
    private ModuleViewHolder mViewHolder;

    public ExploreModuleBase(Activity activity) {
        mActivity = activity;
    }

    private ModuleViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = onCreateView(parent);
        // A subclass signals that it has nothing to show by returning null; a hidden empty view
        // then stands in so the host still gets a holder.
        if (view == null) {
            view = new View(parent.getContext());
            view.setVisibility(View.GONE);
            return new ModuleViewHolder(view);
        } else {
            return new ModuleViewHolder(view);
        }
    }

    public ModuleViewHolder getViewHolder(ViewGroup parent) {
        // The first result is kept for the module's lifetime, including the hidden placeholder, so
        // initData must come before the first call for the data to appear.
        if (mViewHolder == null) {
            mViewHolder = onCreateViewHolder(parent);
        }
        return mViewHolder;
    }

    public void onUpdateView() {

    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDistory() {
        // Once this runs, the shown subclasses' onCreateView returns null, because each of them
        // checks mActivity first.
        mActivity = null;
    }

    public void onRecycledView() {

    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        onUpdateView();
    }

    public abstract View onCreateView(ViewGroup parent);

    public abstract int getModuleType();

    public abstract void initData(E vo);

    public void updateDate(E vo) {

    }
}
