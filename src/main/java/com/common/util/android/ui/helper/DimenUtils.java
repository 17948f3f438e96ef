/*
 * Static helpers for the workout screen. Every fragment transaction is committed with
 * commitNowAllowingStateLoss, so each change has taken effect before the next line runs.
 * switchFragment builds on addFragment, removing the old page in its own transaction before adding
 * or showing the new one. The class also holds a private preference file, duration formatting
 * through LocaleUtils, dp conversion and a count-down animation.
 */
package com.common.util.android.ui.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.plan.LocaleUtils;

/**
 * The workout screen's helpers: its pages go in and out of R.id.wp_fragment_container (the old page first, so the
 * one shared clock is stopped before the new page starts it), the time format of its pages, its preferences.
 */
public class DimenUtils {
    public static void addFragment(FragmentManager manager, Fragment fragment, String tag) {
        // An already-added page is only shown again, never added twice, so a page hidden by
        // removeFragment comes back with its state.
        if (fragment.isAdded()) {
            manager.beginTransaction().show(fragment).commitNowAllowingStateLoss();
            return;
        }
        // The AllowingStateLoss form doesn't throw after the activity has saved its state, though
        // such a change can be lost on restore.
        manager.beginTransaction().add(dradavia.femalefitness.womenworkout.loseweight.R.id.wp_fragment_container, fragment, tag)
                .commitNowAllowingStateLoss();
    }

    /** Hides a page under another one (the info page), which brings it back with show. */
    public static void removeFragment(FragmentManager manager, Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            manager.beginTransaction().hide(fragment).commitNowAllowingStateLoss();
        }
    }

    /** Puts next in place of current; direction (0 forward, 1 back) goes to next's "switch_direction" argument. */
    public static void switchFragment(FragmentManager manager, Fragment current, Fragment next, boolean animate, int direction) {
        // Removing, not hiding, ends the old page; passing the same fragment as both current and
        // next skips the removal, so it is just shown.
        if (current != null && current != next && current.isAdded()) {
            manager.beginTransaction().remove(current).commitNowAllowingStateLoss();
        }
        // Arguments can only be set before the fragment is added and while its state isn't saved;
        // otherwise the direction stays as it was, and the existing bundle is reused so its other
        // keys survive.
        if (!next.isAdded() && !next.isStateSaved()) {
            Bundle args = next.getArguments() == null ? new Bundle() : next.getArguments();
            args.putInt("switch_direction", direction);
            next.setArguments(args);
        }
        // The tag is the class's simple name, so all pages of one class share one tag.
        addFragment(manager, next, next.getClass().getSimpleName());
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("workout_process", Context.MODE_PRIVATE);
    }

    /** How often a rest was made longer in this workout, which the rest page's tip counts. */
    public static void setAddRestTimeCount(Context context, int count) {
        if (context != null) {
            getPreferences(context).edit().putInt("cache_add_rest_time_count", count).apply();
        }
    }

    /** Milliseconds as mm:ss, or h:mm:ss from an hour on. */
    public static String formatTime(long millis) {
        return LocaleUtils.formatDuration(millis);
    }

    /** Seconds as mm:ss (the rest page's count-down). */
    /** The other version's rest page's form (RestFragment). */
    public static String format(long seconds) {
        // Seconds become milliseconds for formatTime, for example 75 becomes 75000.
        return formatTime(seconds * 1000L);
    }

    public static String format(int seconds) {
        // Multiplying by the long 1000L widens the value first, so large int counts can't
        // overflow.
        return formatTime(seconds * 1000L);
    }

    public static int dp2px(Context context, float dp) {
        return common.display.dimen.ext.android.utils.DimenUtils.dp2px(context, dp);
    }

    /** The count-down's big number: it grows from the text size toward the given size and fades. */
    public static Animator countdownAnimator(View view, float from, float to) {
        // Scale is the target size over the start size, for example 40 to 80 grows the view 2x; a
        // start of 0 or less keeps scale 1 instead of dividing by it.
        float scale = from > 0 ? to / from : 1f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, scale),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, scale),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
        set.setDuration(800);
        return set;
    }
}
