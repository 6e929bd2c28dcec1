// Stand-in for the FlycoAnimation library, which can't be had here: a dialog show/dismiss
// animation that subclasses describe with android.animation and playOn(View) runs.
package com.flyco.animation;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {

    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();

    public BaseAnimatorSet() {
    }

    /** Fills animatorSet with the animators for view. */
    public abstract void setAnimation(View view);

    public void playOn(View view) {
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationY(0);
        view.setRotationX(0);
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
