/*
 * Shows three goal options on a guide screen and stores the chosen goal index, 0, 1 or 2, through
 * ConfigHelper. onLoadContent resets all three options to the unselected look, selects the first
 * one, and attaches a GuideClickListener to each option with its index and this fragment. Each
 * select method restyles only its own option and writes its goal. Selecting one option never
 * unstyles the others; only resetSelection does that. View lookups are memoized in viewCache,
 * which is cleared when the view is destroyed.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import app.config.ConfigHelper;

import unnamed.GuideClickListener;

import dradavia.femalefitness.womenworkout.loseweight.R;

public final class Guide1Fragment extends NewUserGuideBaseFragment {

    /**
     * Maps boxed view ids to views; it is created on first lookup and emptied in onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_guide_1;
    }

    @Override
    public void onLoadContent() {
        // Resetting before selecting leaves lose-weight as the only highlighted option and stores
        // goal 0 on every load.
        resetSelection();
        selectLoseWeight();
        // The listeners get indices 0, 1 and 2, in the same order as the goal values written by
        // the lose-weight, get-toned and keep-fit select methods.
        findChildView(R.id.bg_lose_weight).setOnClickListener(new GuideClickListener(0, this));
        findChildView(R.id.bg_get_toned).setOnClickListener(new GuideClickListener(1, this));
        findChildView(R.id.bg_keep_fit).setOnClickListener(new GuideClickListener(2, this));
    }

    public final void resetSelection() {
        // When the fragment is detached, getView is null and the casts below would dereference
        // null, so nothing is touched.
        if (!this.isAdded()) {
            return;
        } else {
            findChildView(R.id.bg_lose_weight).setBackgroundResource(R.drawable.bg_round_solid_stroke_white_a_80_r_18);
            findChildView(R.id.bg_get_toned).setBackgroundResource(R.drawable.bg_round_solid_stroke_white_a_80_r_18);
            findChildView(R.id.bg_keep_fit).setBackgroundResource(R.drawable.bg_round_solid_stroke_white_a_80_r_18);
            ((ImageView) findChildView(R.id.iv_lose_weight)).setImageResource(R.drawable.icon_newuser_lose_b);
            ((ImageView) findChildView(R.id.iv_get_toned)).setImageResource(R.drawable.icon_newuser_toned_b);
            ((ImageView) findChildView(R.id.iv_keep_fit)).setImageResource(R.drawable.icon_newuser_muscle_b);
            ((TextView) findChildView(R.id.tv_lose_weight)).setTextColor(this.getResources().getColor(R.color.gray_444));
            ((TextView) findChildView(R.id.tv_get_toned)).setTextColor(this.getResources().getColor(R.color.gray_444));
            ((TextView) findChildView(R.id.tv_keep_fit)).setTextColor(this.getResources().getColor(R.color.gray_444));
            // With all three check marks hidden, a following select call leaves exactly one of
            // them visible.
            ImageView imageView = (ImageView) findChildView(R.id.iv_check_lose_weight);
            imageView.setVisibility(View.GONE);
            ImageView imageView2 = (ImageView) findChildView(R.id.iv_check_get_toned);
            imageView2.setVisibility(View.GONE);
            ImageView imageView3 = (ImageView) findChildView(R.id.iv_check_keep_fit);
            imageView3.setVisibility(View.GONE);
        }
    }

    /**
     * Restyles only the lose-weight option; the other two keep whatever look they had.
     */
    public final void selectLoseWeight() {
        if (!this.isAdded()) {
            return;
        } else {
            findChildView(R.id.bg_lose_weight).setBackgroundResource(R.drawable.bg_round_gradient_r_18);
            ((ImageView) findChildView(R.id.iv_lose_weight)).setImageResource(R.drawable.icon_newuser_lose_w);
            ((TextView) findChildView(R.id.tv_lose_weight)).setTextColor(this.getResources().getColor(R.color.white));
            ImageView imageView = (ImageView) findChildView(R.id.iv_check_lose_weight);
            imageView.setVisibility(View.VISIBLE);
            // The goal is written only while the fragment is attached, because the write sits
            // inside the guard.
            ConfigHelper.INSTANCE.setGoal(0);
        }
    }

    /**
     * Static entry point that forwards to selectLoseWeight.
     */
    public static final void onLoseWeightClicked(Guide1Fragment fragment) {
        fragment.selectLoseWeight();
    }

    /**
     * Same steps as selectLoseWeight, applied to the get-toned views, and stores goal 1.
     */
    public static final void selectGetToned(Guide1Fragment fragment) {
        if (!fragment.isAdded()) {
            return;
        } else {
            fragment.findChildView(R.id.bg_get_toned).setBackgroundResource(R.drawable.bg_round_gradient_r_18);
            ((ImageView) fragment.findChildView(R.id.iv_get_toned)).setImageResource(R.drawable.icon_newuser_toned_w);
            ((TextView) fragment.findChildView(R.id.tv_get_toned)).setTextColor(fragment.getResources().getColor(R.color.white));
            ImageView imageView = (ImageView) fragment.findChildView(R.id.iv_check_get_toned);
            imageView.setVisibility(View.VISIBLE);
            ConfigHelper.INSTANCE.setGoal(1);
        }
    }

    /**
     * Same steps as selectLoseWeight, applied to the keep-fit views, and stores goal 2.
     */
    public static final void selectKeepFit(Guide1Fragment fragment) {
        if (!fragment.isAdded()) {
            return;
        } else {
            fragment.findChildView(R.id.bg_keep_fit).setBackgroundResource(R.drawable.bg_round_gradient_r_18);
            ((ImageView) fragment.findChildView(R.id.iv_keep_fit)).setImageResource(R.drawable.icon_newuser_muscle_w);
            ((TextView) fragment.findChildView(R.id.tv_keep_fit)).setTextColor(fragment.getResources().getColor(R.color.white));
            ImageView imageView = (ImageView) fragment.findChildView(R.id.iv_check_keep_fit);
            imageView.setVisibility(View.VISIBLE);
            ConfigHelper.INSTANCE.setGoal(2);
        }
    }

    /**
     * Only clears the highlight on all three options; it writes no goal, so the goal stored
     * earlier stays in place.
     */
    public static final void onKeepFitClicked(Guide1Fragment fragment) {
        fragment.resetSelection();
    }

    /**
     * A view that was found is cached; a null result is stored but treated as a miss on later
     * calls; with no root view, null is returned and nothing is cached.
     */
    public View findChildView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            } else {
                view = rootView.findViewById(id);
                this.viewCache.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing runs after super.onDestroyView, so a recreated view hierarchy is looked up
        // afresh.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
