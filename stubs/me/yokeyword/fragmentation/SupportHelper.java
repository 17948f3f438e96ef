// Stand-in for the Fragmentation library (me.yokeyword.fragmentation, not served by a registry): only the members the app calls.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class SupportHelper {
    private SupportHelper() {}

    /** The fragment of that class the manager holds, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        for (Fragment f : fm.getFragments()) {
            if (fragmentClass.isInstance(f)) return (T) f;
        }
        return null;
    }
}
