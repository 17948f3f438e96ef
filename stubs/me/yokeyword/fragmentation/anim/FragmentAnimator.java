// Stand-in for the Fragmentation library (me.yokeyword.fragmentation, not served by a registry): only the members the app calls.
package me.yokeyword.fragmentation.anim;

/** The animations of a fragment's transactions (0: none). */
public class FragmentAnimator {
    public int enter;
    public int exit;
    public int popEnter;
    public int popExit;

    public FragmentAnimator copy() {
        FragmentAnimator copy = new FragmentAnimator();
        copy.enter = enter;
        copy.exit = exit;
        copy.popEnter = popEnter;
        copy.popExit = popExit;
        return copy;
    }
}
