/*
 * Shows the custom-training screen. ActivityHolder drives the lifecycle and calls these hooks;
 * this class puts a new MyTrainingFragmentImpl into the layout's fragment container and titles the
 * toolbar.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity;

import androidx.fragment.app.FragmentTransaction;

import base.ActivityHolder;

import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyTrainingFragmentImpl;

/**
 * 自定义训练
 */
public final class MyTrainingActivity extends ActivityHolder {
    @Override
    public void initView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ly_fragment, new MyTrainingFragmentImpl());
        // commitAllowingStateLoss runs even after the activity state is saved, so it does not
        // throw; in that case the replacement may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setupToolbar() {
        initToolbar();
        setToolbarTitle("自定义训练");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_training;
    }
}
