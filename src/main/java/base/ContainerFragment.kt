/*
 * Both methods hand the pair unchanged to the base's showHideFragments, which shows the first page
 * and hides the second; they differ only in name.
 */
package base

import com.zaldadex.workout.base.WorkoutSupportFragment
import me.yokeyword.fragmentation.ISupportFragment

/** A page that holds pages of its own in one container, one shown at a time (the main screen's tabs). */
abstract class ContainerFragment : WorkoutSupportFragment() {

    fun showHideFragment(showFragment: ISupportFragment, hideFragment: ISupportFragment) =
        showHideFragments(showFragment, hideFragment)

    /** The main screen's name of the same step. */
    fun switchFragment(showFragment: ISupportFragment, hideFragment: ISupportFragment) =
        showHideFragments(showFragment, hideFragment)
}
