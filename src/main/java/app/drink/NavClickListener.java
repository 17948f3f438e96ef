package app.drink;

import android.view.View;
import android.view.animation.AnimationUtils;

import base.BaseFragment;

import strings.StringCodec;

import dradavia.femalefitness.womenworkout.loseweight.R;

import app.zenleno.ZenleNoFragment;

// Click navigation delegate for the body record view and the locked drink screen's back button
public final class NavClickListener implements View.OnClickListener {
    // 0 = back navigation from the locked drink screen; 1 = show the end page of the body record view
    public final int kind;
    public final Object target;

    public void onClick(View v) {
        switch (kind) {
            case 0: {
                BaseFragment fragment = (DrinkLockedFragment) target;
                int idx = DrinkLockedFragment.DEFAULT_INDEX;
                fq.j_2.j(fragment, "");
                fragment.activity.onBackPressed();
                break;
            }
            default: {
                ZenleNoFragment fragment = (ZenleNoFragment) target;
                lq.j_2<Object>[] idx = ZenleNoFragment.PROPERTIES;
                fq.j_2.j(fragment, StringCodec.decode("", ""));
                fragment.getStartView().setVisibility(View.GONE);
                fragment.getStartView().startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.slide_out_from_left));
                fragment.getEndView().setVisibility(View.VISIBLE);
                fragment.getEndView().startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.slide_in_from_right));
                break;
            }
        }
    }

    // kind: 0=DrinkLockedFragment(back btn), 1=ZenleNoFragment(next page)
    public NavClickListener(Object outer, int kind) {
        this.kind = kind;
        this.target = outer;
    }
}
