/*
 * Loads the four transition animations named in an AnimationConfig up front and keeps a lazily
 * loaded no_anim for other uses. A resource id of 0 in the config means none and is replaced by
 * no_anim, so each of the four fields is non-null after construction.
 */
package app.transition;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import dradavia.femalefitness.womenworkout.loseweight.R;

import animation.AnimationConfig;

public final class AnimationHolder {

    public Context context;
    public AnimationConfig config;

    public Animation enterAnim;
    public Animation exitAnim;
    public Animation popEnterAnim;
    public Animation popExitAnim;
    public Animation secondaryAnim;

    public Animation cachedNoAnim;


    public AnimationHolder(Context context, AnimationConfig config) {
        this.context = context;
        // config must be non-null; its ids are read right away, and an id that is neither 0 nor a
        // valid animation resource makes loadAnimation throw.
        this.config = config;

        if (this.config.enterAnim == 0) {
            this.enterAnim = AnimationUtils.loadAnimation(context, R.anim.no_anim);
        } else {
            this.enterAnim = AnimationUtils.loadAnimation(context, this.config.enterAnim);
        }
        if (this.config.exitAnim == 0) {
            this.exitAnim = AnimationUtils.loadAnimation(this.context, R.anim.no_anim);
        } else {
            this.exitAnim = AnimationUtils.loadAnimation(this.context, this.config.exitAnim);
        }
        if (this.config.popEnterAnim == 0) {
            this.popEnterAnim = AnimationUtils.loadAnimation(this.context, R.anim.no_anim);
        } else {
            this.popEnterAnim = AnimationUtils.loadAnimation(this.context, this.config.popEnterAnim);
        }
        if (this.config.popExitAnim == 0) {
            this.popExitAnim = AnimationUtils.loadAnimation(this.context, R.anim.no_anim);
        } else {
            this.popExitAnim = AnimationUtils.loadAnimation(this.context, this.config.popExitAnim);
        }
    }

    public Animation getNoAnimation() {
        // Loaded on first call and cached, so later calls return the same instance.
        if (cachedNoAnim == null) {
            cachedNoAnim = AnimationUtils.loadAnimation(context, R.anim.no_anim);
        }
        return cachedNoAnim;
    }
}
