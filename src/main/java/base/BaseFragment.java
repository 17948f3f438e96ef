/*
 * Turns the platform lifecycle into empty hooks that subclasses fill in. Each callback calls super
 * before its hook, except onDestroyView, which runs onCleanup and unregisters the event observer
 * before super. The observer is registered in onViewCreated and removed in onDestroyView, so
 * events reach onEvent only between the two. One private flag tracks visibility across onResume,
 * onPause and onHiddenChanged, so the visible and invisible hooks fire only on a change.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import app.events.EventBus;
import dradavia.femalefitness.womenworkout.loseweight.R;
import events.ActivityObserver;
import events.EventLogger;

/**
 * Base of the app's fragments that name the fragment's lifecycle by the library's short names: g0 (created,
 * arguments at hand), s0 (resumed), q0 (paused), v0 (stopped), j0 (destroyed). It keeps the host (activity,
 * context), the arguments (p) and the view laid out from getLayoutId() (Q); once the view exists it runs
 * onCreate() (find the views, read the state), setupViews(), onLoadContent() (fill them), initData() (load the data)
 * and inflateChallengeView() (lay out the content the data asks for). onBackPressed() is the page's back. A page that
 * names the app's events it hears (getLabels) gets them in onEvent while its view exists; setupToolbar() and
 * setupItems() run once the view is set up; onFragmentVisible()/onFragmentInvisible() tell when the page comes into
 * sight (resumed and not hidden) and leaves it.
 */
public abstract class BaseFragment extends FrameworkFragment {

    /**
     * Filled from getArguments in onCreate before g0 runs; null when the fragment was given no
     * arguments.
     */
    public Bundle p;
    public View Q;
    /**
     * Both are set in onAttach, so they are null before attach.
     */
    public Context context;
    public FragmentActivity activity;
    /** The host under the page library's name (Fragmentation's _mActivity), where it is an AppCompatActivity. */
    public AppCompatActivity _mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
        // _mActivity stays null when the host context is not an AppCompatActivity.
        if (context instanceof AppCompatActivity) {
            _mActivity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p = getArguments();
        g0(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Q = view;
        EventBus.Companion.getInstance().register(observer);
        // super runs FrameworkFragment's initView, initViews and onViewCreated(), and possibly
        // onUserVisible(true), all before the hooks below; Q is already set for them.
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        setupItems();
        // This is the no-argument onCreate, not the platform's; it runs after setupToolbar and
        // setupItems and before the content and data hooks.
        onCreate();
        setupViews();
        onLoadContent();
        initData();
        inflateChallengeView();
        animateIn();
    }

    @Override
    public void onResume() {
        super.onResume();
        s0();
        // A page resumed while hidden stays invisible until onHiddenChanged shows it.
        if (!isHidden()) setFragmentVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        q0();
        // Called on every pause; setFragmentVisible ignores it if the page was already invisible.
        setFragmentVisible(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        v0();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        j0();
    }

    public void g0(Bundle savedInstanceState) {
    }

    public void s0() {
    }

    public void q0() {
    }

    public void v0() {
    }

    public void j0() {
    }

    public void onCreate() {
    }

    public void onLoadContent() {
    }

    /** Once the view exists: the page sets its views up (the challenge's ready page). */
    public void setupViews() {
    }

    /** As the view goes: the page lets go of what it holds. */
    public void onCleanup() {
    }

    public void onBackPressed() {
    }

    /** Once the view is filled: start loading the page's data. */
    public void initData() {
    }

    /** Lays the page's content out once its data is in (the challenge page, once its records are). */
    public void inflateChallengeView() {
    }

    /** The page's layout, under the name the body measures' guide gives it (getLayoutId inflates it). */
    public int layoutId() {
        // With 0, FrameworkFragment creates no view, so onViewCreated and every hook it runs are
        // skipped.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return layoutId();
    }

    /** Once the view is set up: the page comes in (the guide slides up and sets its pages up). */
    public void animateIn() {
    }

    /** The page goes (the guide slides down, then leaves the back stack): its close button calls it. */
    public void animateOut() {
    }

    public final boolean Y() {
        return isAdded();
    }

    public final FragmentActivity I() {
        return getActivity();
    }

    /**
     * Starts false, so the first visible state reported calls onFragmentVisible.
     */
    private boolean fragmentVisible;

    /**
     * Built once with the fragment, so the same observer is registered for each new view and
     * unregistered when that view goes.
     */
    private final ActivityObserver observer = new ActivityObserver(new EventLogger() {
        @Override
        public String[] getPermissions() {
            return getLabels();
        }

        @Override
        public void logEvent(String eventName, Object... args) {
            onEvent(eventName, args);
        }
    });

    @Override
    public void onDestroyView() {
        // onCleanup runs while getView() still returns the view, before the observer and the view
        // go.
        onCleanup();
        EventBus.Companion.getInstance().unregister(observer);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing changes visibility only while resumed; otherwise the next onResume
        // decides.
        if (isResumed()) setFragmentVisible(!hidden);
    }

    private void setFragmentVisible(boolean visible) {
        // For example, resuming while shown calls onFragmentVisible, hiding calls
        // onFragmentInvisible, and pausing while hidden reports false again, so no call is made.
        if (fragmentVisible == visible) return;
        fragmentVisible = visible;
        if (visible) onFragmentVisible();
        else onFragmentInvisible();
    }

    /** The app's events (EventBus tags) the page hears. */
    public String[] getLabels() {
        return new String[0];
    }

    public void onEvent(String event, Object... args) {
    }

    public void setupToolbar() {
    }

    public void setupItems() {
    }

    public void onFragmentVisible() {
    }

    public void onFragmentInvisible() {
    }

    /** The layout's toolbar (R.id.toolbar), when it has one. */
    @Nullable
    public Toolbar findToolbar() {
        View view = getView();
        // Null without a view or without an R.id.toolbar child; a view under that id that is not a
        // Toolbar makes the cast throw.
        return view == null ? null : (Toolbar) view.findViewById(R.id.toolbar);
    }

    public void setToolbarTitle(String title) {
        Toolbar toolbar = findToolbar();
        if (toolbar != null) toolbar.setTitle(title);
    }
}
