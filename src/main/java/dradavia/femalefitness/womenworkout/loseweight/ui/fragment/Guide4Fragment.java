/*
 * Lets the user connect or disconnect a fitness-data link through a GoogleFitController built
 * lazily by GuideHelperProvider, and shows a cancelable loading dialog while the request runs. The
 * fragment is registered on EventBus from onCreate to onDestroy. Each GoogleFitEvent is handled on
 * the main thread: it goes to the controller, the dialog is dismissed, and the switch is set. Type
 * 0 checks the switch and notifies FitHelper, and type 2 unchecks it. Activity results go to the
 * same controller. View lookups are memoized in viewCache.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import framework.base.fit.FitHelper;
import common.fit.GoogleFitController;
import common.fit.GoogleFitEvent;
import kotlin.LazyKt;

import kotlin.Lazy;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.fragment.GuideCheckListener;
import app.ui.fragment.GuideHelperProvider;

import dradavia.femalefitness.womenworkout.loseweight.R;

public final class Guide4Fragment extends NewUserGuideBaseFragment {

    /**
     * The controller is created on the first getHelper call and reused after that.
     */
    public final Lazy helperLazy = LazyKt.lazy(new GuideHelperProvider(this));
    /**
     * Set by openTarget and set back to null by dismissLoading once a showing dialog is dismissed.
     */
    public ProgressDialog progressDialog;
    public HashMap viewCache;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_guide_4;
    }

    @Override
    public void onLoadContent() {
        ((FrameLayout) findChildView(R.id.ly_check)).setOnClickListener(
                new GuideCheckListener(this));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request and result codes are passed on; the Intent data is not.
        this.getHelper().onActivityResult(requestCode, resultCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so events arrive for the fragment's whole
        // lifetime, including while no view exists.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(GoogleFitEvent event) {
        // Events that arrive while detached are dropped entirely; the controller does not see them
        // either.
        if (!this.isAdded()) {
            return;
        }

        this.getHelper().onEvent(event);
        this.dismissLoading();
        // For any type other than 0 or 2, the switch is left as it is, but the dialog has still
        // been dismissed.
        int type = event.type;
        if (type == 0) {
            SwitchCompat checkbox = (SwitchCompat) findChildView(R.id.checkbox);
            checkbox.setChecked(true);
            FitHelper.INSTANCE.onFitConnected(this.getAttachedActivity());
        } else if (type == 2) {
            SwitchCompat checkbox2 = (SwitchCompat) findChildView(R.id.checkbox);
            checkbox2.setChecked(false);
        }

    }

    public final void dismissLoading() {
        try {
            if (!this.isAdded()) {
                return;
            }

            if (this.progressDialog == null) {
                return;
            }

            // A dialog that exists but is not showing keeps its reference; openTarget later
            // replaces it.
            if (this.progressDialog.isShowing()) {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
                this.progressDialog = null;
            }
        } catch (Exception ex) {
            // Failures while dismissing are printed and swallowed.
            ex.printStackTrace();
        }

    }

    public final GoogleFitController getHelper() {
        return (GoogleFitController) this.helperLazy.getValue();
    }

    public static final Activity requireHostActivity(Guide4Fragment fragment) {
        return fragment.getAttachedActivity();
    }

    /**
     * When checked is false, connect(target) runs; when it is true, disconnect runs. Any earlier
     * dialog is dismissed first, so only one is shown.
     */
    public static final void openTarget(
            Guide4Fragment fragment, boolean checked, Fragment target) {
        fragment.dismissLoading();
        fragment.progressDialog = ProgressDialog.show(fragment.getAttachedActivity(), null, fragment.getString(R.string.loading));
        if (fragment.progressDialog != null) {
            fragment.progressDialog.setCancelable(true);
        }

        // Exceptions and Errors from the controller are printed and not rethrown; the dialog then
        // stays open until an event arrives or the user cancels it.
        try {
            if (!checked) {
                fragment.getHelper().connect(target);
            } else {
                fragment.getHelper().disconnect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }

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
