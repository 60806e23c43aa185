/*
 * Stand-in for ViewAnimator (com.github.florent37.viewanimator), which no registry here serves.
 * Only the chain that the app calls, written from it: a short side-to-side shake of one view.
 */
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

public class ViewAnimator {
    private final View view;
    private ObjectAnimator animator;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    // Swings right and left, each swing smaller, and ends where it began.
    public ViewAnimator shake() {
        animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
        return this;
    }

    public ViewAnimator interpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    public ViewAnimator duration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public ViewAnimator start() {
        animator.start();
        return this;
    }
}
