/*
 * Listens for the end of a view's animation and tells the view's callback it ended, passing 0. It
 * then removes every listener from the view's animator, this one included, so later runs of that
 * animator don't call it again.
 */
package com.evvolin.ssp.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorEndListener extends AnimatorListenerAdapter {

        public final AnimatedView view;

        public AnimatorEndListener(AnimatedView view) {
            this.view = view;
        }

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public final void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            if (this.view.animationCallback != null) {
                ((AdController) this.view.animationCallback).onAnimationEnded(0);
            }
            // Failures while detaching are swallowed, so the end notification above still stands.
            try {
                if (this.view.animator != null) {
                    this.view.animator.removeAllListeners();
                }
            } catch (Throwable unused) {
            }
        }
    }
