/*
 * Animation subclass built with an AnimationHolder, keeping nothing from it.
 */
package app.transition;

import android.view.animation.Animation;

public class BackwardAnimation extends Animation {

    public BackwardAnimation(AnimationHolder holder) {

    }
}
