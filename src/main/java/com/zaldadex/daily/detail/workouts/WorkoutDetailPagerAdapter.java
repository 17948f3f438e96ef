/*
 * Gives a view pager one page per entry in titles, and each tab label comes from the same array.
 * Position 0 holds a summary fragment, position 1 a history fragment, and every later position a
 * recent fragment.
 */
package com.zaldadex.daily.detail.workouts;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class WorkoutDetailPagerAdapter extends FragmentPagerAdapter {
    public final String[] titles;


    public WorkoutDetailPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes only from the array length, so an empty array gives no pages.
        return this.titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch(position) {
            case 0:
                fragment = new WorkoutSummaryFragment();
                break;
            case 1:
                fragment = new WorkoutHistoryFragment();
                break;
            default:
                // With four titles, positions 2 and 3 both land here and each gets its own
                // WorkoutRecentFragment.
                fragment = new WorkoutRecentFragment();
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }
}
