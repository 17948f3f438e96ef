/*
 * Animation subclass whose constructor takes an AnimationHolder but stores nothing.
 */
package app.transition;

import android.view.animation.Animation;

public class ForwardAnimation extends Animation {

    public ForwardAnimation(AnimationHolder holder) {

    }
}
