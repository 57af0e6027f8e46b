// Replacement for the thunderrise animations library, which no registry here serves: turns a view
// round its vertical axis.
package com.thunderrise.animations;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class FlipAnimation {

    private View view;
    private long duration = 1000;
    private int repeatCount;

    private FlipAnimation() {
    }

    public static FlipAnimation create() {
        return new FlipAnimation();
    }

    public FlipAnimation with(View view) {
        this.view = view;
        return this;
    }

    public FlipAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * How many more turns follow the first; -1 turns for ever.
     */
    public FlipAnimation setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public void start() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION_Y, 0f, 360f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(repeatCount < 0 ? ValueAnimator.INFINITE : repeatCount);
        animator.start();
    }
}
