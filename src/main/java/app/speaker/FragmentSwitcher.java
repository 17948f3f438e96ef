/*
 * Static helpers that place workout fragments in R.id.fragment_container through b_2 objects built
 * on the given FragmentManager. addFragment runs a first b_2 with f and d when fm.a0 for the tag
 * returns true, fragment.Y() is true or fm.F finds the tag. It then always runs e with the
 * container, fragment, tag and 1, followed by k. switchFragment, when forward, stores playIndex
 * under switch_direction via I0 and calls g with the tag from Y0. Otherwise it calls n on
 * fragmentFrom and o on fragmentTo when fragmentTo.Y() is true, else showFragment on fragmentFrom
 * and addFragment for fragmentTo. Every exception is printed and swallowed.
 */
package app.speaker;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.b_2;

import app.matrix.WorkoutFragment;

import dradavia.femalefitness.womenworkout.loseweight.R;

public class FragmentSwitcher {
    public static void addFragment(FragmentManager fm, Fragment fragment, String fragmentTag) {
        try {
            // Any one of the three checks alone triggers the first pass.
            final boolean alreadyAdded = fm.a0(fragmentTag, -1, 0);
            if (alreadyAdded || fragment.Y() || fm.F(fragmentTag) != null) {
                try {
                    b_2 transaction = new b_2(fm);
                    transaction.f(fragment);
                    transaction.d();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            b_2 transaction = new b_2(fm);
            transaction.e(R.id.fragment_container, fragment, fragmentTag, 1);
            transaction.k();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    public static void showFragment(FragmentManager fm, Fragment fragment) {
        try {
            b_2 transaction = new b_2(fm);
            transaction.f = -1;
            transaction.n(fragment);
            transaction.k();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    public static void switchFragment(FragmentManager fm, final WorkoutFragment fragmentFrom, final WorkoutFragment fragmentTo, boolean forward, int playIndex) {
        try {
            if (forward) {
                Bundle args = new Bundle();
                // playIndex is stored only on the forward path; the backward path passes no
                // arguments.
                args.putInt("switch_direction", playIndex);
                fragmentTo.I0(args);
                String fragmentTag = fragmentTo.Y0();
                try {
                    b_2 transaction = new b_2(fm);
                    transaction.g(R.id.fragment_container, fragmentTo, fragmentTag);
                    transaction.k();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                boolean already = fragmentTo.Y();
                if (already) {
                    b_2 transaction = new b_2(fm);
                    transaction.f = -1;
                    transaction.n(fragmentFrom);
                    transaction.o(fragmentTo);
                    transaction.k();
                } else {
                    showFragment(fm, fragmentFrom);
                    addFragment(fm, fragmentTo, fragmentTo.Y0());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
