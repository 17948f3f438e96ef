/*
 * Gives a ViewPager a fixed list of fragments, held by reference: the page count is the list size
 * and page n is the list's nth fragment.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class NewUserGuideAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance each time rather than creating one.
        return this.fragments.get(position);
    }

    public NewUserGuideAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }
}
