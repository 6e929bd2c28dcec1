// Stand-in for the FlycoAnimation library, which can't be had here: the view flips in about its
// horizontal axis from above while fading in.
package com.flyco.animation.FlipEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class FlipTopEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "rotationX", -90, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0.25f, 1));
    }
}
